// Stand-in for Iron's Spellbooks: AoeEntity.
package io.redspace.ironsspellbooks.entity.spells;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class AoeEntity extends Projectile {
    public float radius, damage; public int duration; public boolean circular;
    protected AoeEntity(Level level) { super(null, level); }
    public void setCircular() { circular = true; }
    public void setDamage(float damage) { this.damage = damage; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setRadius(float radius) { this.radius = radius; }
}
