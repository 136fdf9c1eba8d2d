// Stand-in for Forge: posted when a mob picks a new target; a handler may change or clear it.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private LivingEntity newTarget;
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) { super(entity); this.newTarget = newTarget; }
    public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(LivingEntity newTarget) { this.newTarget = newTarget; }
}
