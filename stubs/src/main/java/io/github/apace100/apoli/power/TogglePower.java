// Replacement for Apoli: a power the player switches on and off with its key.
package io.github.apace100.apoli.power;

import net.minecraft.world.entity.LivingEntity;

public class TogglePower extends Power {
    private boolean isActive;
    public TogglePower(PowerType<?> type, LivingEntity entity, boolean activeByDefault) { super(type, entity); isActive = activeByDefault; }
    public void onUse() { isActive = !isActive; }
    @Override public boolean isActive() { return isActive; }
}
