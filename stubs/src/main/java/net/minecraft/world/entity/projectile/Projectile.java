// Stand-in for Minecraft: Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<?> type, Level level) { super(type, level); }
    public Entity m_19749_() { return null; }
    public void m_5602_(Entity a0) {}
}
