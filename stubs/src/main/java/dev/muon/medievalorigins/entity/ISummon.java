// Stand-in for Medieval Origins: a summoned mob with an owner, a limited life, a weapon and a sit order.
package dev.muon.medievalorigins.entity;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ISummon {
    void setIsLimitedLife(boolean limitedLife);
    void setOrderedToSit(boolean sitting);
    void setOwner(LivingEntity owner);
    void setOwnerID(UUID id);
    void setWeapon(ItemStack weapon);
}
