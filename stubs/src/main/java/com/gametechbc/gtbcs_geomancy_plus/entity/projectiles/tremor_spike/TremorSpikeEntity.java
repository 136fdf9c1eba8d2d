// Stand-in for GTBCS: a tremor spike rising from the ground after its delay.
package com.gametechbc.gtbcs_geomancy_plus.entity.projectiles.tremor_spike;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class TremorSpikeEntity extends Entity {
    public final int delay;
    public final float damage;
    public final LivingEntity owner;
    public TremorSpikeEntity(Level level, double x, double y, double z, float yRot, int delay, float damage, LivingEntity owner) {
        super(null, level);
        m_7678_(x, y, z, yRot, 0);
        this.delay = delay; this.damage = damage; this.owner = owner;
    }
}
