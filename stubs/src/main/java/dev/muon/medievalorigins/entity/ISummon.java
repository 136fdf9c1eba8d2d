// Stand-in for Medieval Origins: ISummon.
package dev.muon.medievalorigins.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.LivingEntity;
import java.util.*;
import java.util.function.*;

public interface ISummon {
    default void setIsLimitedLife(boolean a0) {}
    default void setOrderedToSit(boolean a0) {}
    default void setOwner(LivingEntity a0) {}
    default void setOwnerID(UUID a0) {}
    default void setWeapon(ItemStack a0) {}
}
