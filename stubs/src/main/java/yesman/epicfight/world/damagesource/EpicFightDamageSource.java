// Stand-in for Epic Fight: damage dealt through an Epic Fight attack, with the item used.
package yesman.epicfight.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EpicFightDamageSource extends DamageSource {
    private final ItemStack usedItem;
    public EpicFightDamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing, ItemStack usedItem) { super(type, direct, causing); this.usedItem = usedItem; }
    public ItemStack getUsedItem() { return usedItem; }
}
