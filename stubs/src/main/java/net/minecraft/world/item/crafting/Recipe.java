// Stand-in for Minecraft: Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.RegistryAccess;

public interface Recipe<C extends Container> {
    default ItemStack m_5874_(C a0, RegistryAccess a1) { return null; }
    default RecipeSerializer<?> m_7707_() { return null; }
}
