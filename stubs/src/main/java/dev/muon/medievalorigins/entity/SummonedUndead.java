// Stand-in for Medieval Origins: the summoned zombie, skeleton and wither skeleton, one class for
// the three entity types.
package dev.muon.medievalorigins.entity;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SummonedUndead extends Monster implements ISummon {
    public LivingEntity owner;
    public UUID ownerId;
    public boolean limitedLife, orderedToSit;
    public SummonedUndead(EntityType<? extends SummonedUndead> type, Level level) { super(type, level); }
    @Override public void setIsLimitedLife(boolean limitedLife) { this.limitedLife = limitedLife; }
    @Override public void setOrderedToSit(boolean sitting) { orderedToSit = sitting; }
    @Override public void setOwner(LivingEntity owner) { this.owner = owner; }
    @Override public void setOwnerID(UUID id) { ownerId = id; }
    @Override public void setWeapon(ItemStack weapon) { mainHand = weapon; }
}
