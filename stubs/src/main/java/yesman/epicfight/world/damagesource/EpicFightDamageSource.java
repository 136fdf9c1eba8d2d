// Stand-in for Epic Fight: EpicFightDamageSource.
package yesman.epicfight.world.damagesource;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public class EpicFightDamageSource extends DamageSource {
    public ItemStack getUsedItem() { return null; }
}
