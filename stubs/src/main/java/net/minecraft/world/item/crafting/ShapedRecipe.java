// Stand-in for Minecraft: a shaped crafting recipe. Its pattern matches anywhere in the grid, as is
// or mirrored, and every other slot must be empty.
package net.minecraft.world.item.crafting;

import java.util.Locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id; private final String group; private final CraftingBookCategory category;
    private final int width, height; private final NonNullList<Ingredient> ingredients; private final ItemStack result; private final boolean showNotification;
    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result, boolean showNotification) {
        this.id = id; this.group = group; this.category = category; this.width = width; this.height = height; this.ingredients = ingredients; this.result = result; this.showNotification = showNotification;
    }
    public ResourceLocation m_6423_() { return id; }
    public String m_6076_() { return group; }
    public CraftingBookCategory m_245232_() { return category; }
    public int m_44220_() { return width; }
    public int m_44221_() { return height; }
    public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public boolean m_271738_() { return showNotification; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return new ItemStack(result.getItem(), result.getCount()); }

    @Override public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int x = 0; x <= grid.getWidth() - width; x++) for (int y = 0; y <= grid.getHeight() - height; y++)
            if (matches(grid, x, y, false) || matches(grid, x, y, true)) return true;
        return false;
    }
    private boolean matches(CraftingContainer grid, int left, int top, boolean mirrored) {
        for (int x = 0; x < grid.getWidth(); x++) for (int y = 0; y < grid.getHeight(); y++) {
            int px = x - left, py = y - top;
            Ingredient slot = px < 0 || py < 0 || px >= width || py >= height ? Ingredient.f_43901_ : ingredients.get((mirrored ? width - 1 - px : px) + py * width);
            if (!slot.test(grid.m_8020_(x + y * grid.getWidth()))) return false;
        }
        return true;
    }

    static Item item(JsonObject json) {
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return item;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            var pattern = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
            JsonObject key = json.getAsJsonObject("key"), result = json.getAsJsonObject("result");
            int width = pattern.get(0).length();
            NonNullList<Ingredient> ingredients = new NonNullList<>();
            for (String row : pattern) for (char c : row.toCharArray()) ingredients.add(c == ' ' ? Ingredient.f_43901_ : Ingredient.fromJson(key.get(String.valueOf(c))));
            return new ShapedRecipe(id, json.has("group") ? json.get("group").getAsString() : "",
                    CraftingBookCategory.valueOf((json.has("category") ? json.get("category").getAsString() : "misc").toUpperCase(Locale.ROOT)),
                    width, pattern.size(), ingredients, new ItemStack(item(result), result.has("count") ? result.get("count").getAsInt() : 1),
                    !json.has("show_notification") || json.get("show_notification").getAsBoolean());
        }
        @Override public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            int width = buffer.readVarInt(), height = buffer.readVarInt();
            String group = buffer.readUtf(); CraftingBookCategory category = CraftingBookCategory.values()[buffer.readVarInt()];
            NonNullList<Ingredient> ingredients = new NonNullList<>();
            for (int i = 0; i < width * height; i++) ingredients.add(Ingredient.fromNetwork(buffer));
            return new ShapedRecipe(id, group, category, width, height, ingredients, buffer.readItem(), buffer.readBoolean());
        }
        @Override public void m_6178_(FriendlyByteBuf buffer, ShapedRecipe recipe) {
            buffer.writeVarInt(recipe.width); buffer.writeVarInt(recipe.height);
            buffer.writeUtf(recipe.group); buffer.writeVarInt(recipe.category.ordinal());
            recipe.ingredients.forEach(ingredient -> ingredient.toNetwork(buffer));
            buffer.writeItem(recipe.result); buffer.writeBoolean(recipe.showNotification);
        }
    }
}
