// Stand-in for Minecraft: EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<?> f_20511_ = null;
    public static final EntityType<?> f_20531_ = null;
    public static final EntityType<?> f_20566_ = null;
    public static final EntityType<?> f_268643_ = null;
    public T m_20615_(Level a0) { return null; }
    public MobCategory m_20674_() { return null; }
}
