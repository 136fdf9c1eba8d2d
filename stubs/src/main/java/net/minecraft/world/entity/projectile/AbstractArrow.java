// Stand-in for Minecraft: AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<?> type, Level level) { super(type, level); }
    public boolean f_36703_; // protected in the game; public as the mod's META-INF/accesstransformer.cfg makes it
    public AbstractArrow.Pickup f_36705_;
    private byte pierceLevel;
    public void m_36767_(byte pierceLevel) { this.pierceLevel = pierceLevel; }
    /**
     * Base damage is discarded here; Minecraft keeps it for hits.
     */
    public void m_36781_(double a0) {}
    public byte m_36796_() { return pierceLevel; }
    public static enum Pickup {
        DISALLOWED;
    }
    // Moves by its velocity, slowing and falling unless it has no gravity, till it is in a block that blocks motion.
    @Override public void tick() {
        super.tick(); Vec3 motion = m_20184_();
        for (int i = 0, steps = (int) Math.ceil(motion.m_82553_() * 4); i < steps && !f_36703_; i++) {
            Vec3 next = m_20182_().m_82549_(motion.m_82490_(1.0 / steps));
            f_36703_ = level.m_8055_(BlockPos.m_274561_(next.x, next.y, next.z)).m_280555_();
            if (f_36703_) m_20256_(Vec3.f_82478_); else m_146884_(next);
        }
        if (!noGravity && !f_36703_) m_20256_(motion.m_82490_(.99).m_82520_(0, -.05, 0));
    }
}
