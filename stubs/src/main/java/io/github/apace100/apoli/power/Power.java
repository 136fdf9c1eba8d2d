// Replacement for Apoli: a power held by an entity; a plain power is always active.
package io.github.apace100.apoli.power;

import net.minecraft.world.entity.LivingEntity;

public class Power {
    protected final PowerType<?> type;
    protected final LivingEntity entity;
    public Power(PowerType<?> type, LivingEntity entity) { this.type = type; this.entity = entity; }
    public PowerType<?> getType() { return type; }
    public boolean isActive() { return true; }
}
