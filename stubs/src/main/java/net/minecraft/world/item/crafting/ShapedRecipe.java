// Stand-in for Minecraft: ShapedRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import com.google.gson.JsonObject;

public class ShapedRecipe implements CraftingRecipe {
    public ShapedRecipe() {}
    public ShapedRecipe(ResourceLocation a0, String a1, CraftingBookCategory a2, int a3, int a4, NonNullList<Ingredient> a5, ItemStack a6, boolean a7) {}
    public CraftingBookCategory m_245232_() { return null; }
    public boolean m_271738_() { return false; }
    public int m_44220_() { return 0; }
    public int m_44221_() { return 0; }
    public ItemStack m_5874_(CraftingContainer a0, RegistryAccess a1) { return null; }
    public String m_6076_() { return null; }
    public ResourceLocation m_6423_() { return null; }
    public NonNullList<Ingredient> m_7527_() { return null; }
    public RecipeSerializer<?> m_7707_() { return null; }
    public ItemStack m_8043_(RegistryAccess a0) { return null; }
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        public void m_6178_(FriendlyByteBuf a0, ShapedRecipe a1) {}
        public ShapedRecipe m_6729_(ResourceLocation a0, JsonObject a1) { return null; }
        public ShapedRecipe m_8005_(ResourceLocation a0, FriendlyByteBuf a1) { return null; }
    }
}
