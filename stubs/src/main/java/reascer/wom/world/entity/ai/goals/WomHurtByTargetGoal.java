// Stand-in for WoM: its mobs' goal of targeting whoever hurt them.
package reascer.wom.world.entity.ai.goals;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

public class WomHurtByTargetGoal extends HurtByTargetGoal {
    public WomHurtByTargetGoal(PathfinderMob mob) { super(mob); }
}
