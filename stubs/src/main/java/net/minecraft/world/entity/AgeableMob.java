// Stand-in for Minecraft: a mob with an age; below zero it is a baby.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    public int age;
    protected AgeableMob(EntityType<?> type, Level level) { super(type, level); }
    public void m_146762_(int age) { this.age = age; }
}
