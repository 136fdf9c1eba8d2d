// Stand-in for Forge: posted with the experience a dying entity drops.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LivingExperienceDropEvent extends LivingEvent {
    private final Player attackingPlayer;
    /**
     * Forge also keeps the original amount, read with getOriginalExperience.
     */
    private int droppedExperience;
    public LivingExperienceDropEvent(LivingEntity entity, Player attackingPlayer, int experience) { super(entity); this.attackingPlayer = attackingPlayer; droppedExperience = experience; }
    public Player getAttackingPlayer() { return attackingPlayer; }
    public int getDroppedExperience() { return droppedExperience; }
    public void setDroppedExperience(int experience) { droppedExperience = experience; }
}
