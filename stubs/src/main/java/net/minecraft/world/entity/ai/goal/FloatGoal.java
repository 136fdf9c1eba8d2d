// Stand-in for Minecraft: FloatGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal() {}
    public FloatGoal(Mob a0) {}
}
