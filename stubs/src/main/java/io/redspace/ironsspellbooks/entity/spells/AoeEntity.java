// Stand-in for Iron's Spellbooks: AoeEntity.
package io.redspace.ironsspellbooks.entity.spells;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class AoeEntity extends Projectile {
    public float radius, damage; public int duration; public boolean circular;
    public Entity owner;
    /**
     * Gives Projectile a null entity type, unlike the real entity.
     */
    protected AoeEntity(Level level) { super(null, level); }
    @Override public void m_5602_(Entity owner) { this.owner = owner; }
    @Override public Entity m_19749_() { return owner; }
    public void setCircular() { circular = true; }
    public void setDamage(float damage) { this.damage = damage; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setRadius(float radius) { this.radius = radius; }
}
