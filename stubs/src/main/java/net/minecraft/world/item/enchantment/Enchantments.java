// Stand-in for Minecraft: the vanilla enchantments the mod names (silk touch).
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44985_ = new Enchantment() {};
}
