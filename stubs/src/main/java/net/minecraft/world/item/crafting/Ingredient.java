// Stand-in for Minecraft: what a recipe slot takes: any of its items, or with none an empty slot.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.*;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of());
    private final List<Item> items;
    Ingredient(List<Item> items) { this.items = items; }
    public boolean test(ItemStack stack) { return items.isEmpty() ? stack.m_41619_() : items.contains(stack.getItem()); }
}
