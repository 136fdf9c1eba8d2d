// Stand-in for Minecraft: EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment a0, ItemStack a1) { return 0; }
}
