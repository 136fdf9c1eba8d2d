// Stand-in for Minecraft: AgeableMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<?> type, Level level) { super(type, level); }
    public void m_146762_(int a0) {}
}
