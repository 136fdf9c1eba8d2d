// Stand-in for Minecraft: AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<?> type, Level level) { super(type, level); }
    public boolean f_36703_;
    public AbstractArrow.Pickup f_36705_;
    private byte pierceLevel;
    public void m_36767_(byte pierceLevel) { this.pierceLevel = pierceLevel; }
    public void m_36781_(double a0) {}
    public byte m_36796_() { return pierceLevel; }
    public static enum Pickup {
        DISALLOWED;
    }
}
