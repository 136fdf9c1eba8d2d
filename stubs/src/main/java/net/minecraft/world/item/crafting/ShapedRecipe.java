// Stand-in for Minecraft: a shaped recipe; its pattern, as is or mirrored, fits anywhere in a grid otherwise empty.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import net.minecraft.core.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id; private final String group; private final CraftingBookCategory category; private final int width, height;
    private final NonNullList<Ingredient> ingredients; private final ItemStack result; private final boolean notify;
    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result, boolean notify) {
        this.id = id; this.group = group; this.category = category; this.width = width; this.height = height; this.ingredients = ingredients; this.result = result; this.notify = notify;
    }
    public ResourceLocation m_6423_() { return id; }
    public String m_6076_() { return group; }
    public CraftingBookCategory m_245232_() { return category; }
    public int m_44220_() { return width; }
    public int m_44221_() { return height; }
    public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public boolean m_271738_() { return notify; }
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.copy(); }
    public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int x = 0; x <= grid.getWidth() - width; x++) for (int y = 0; y <= grid.getHeight() - height; y++) if (matches(grid, x, y, false) || matches(grid, x, y, true)) return true;
        return false;
    }
    private boolean matches(CraftingContainer grid, int left, int top, boolean mirrored) {
        for (int x = 0; x < grid.getWidth(); x++) for (int y = 0; y < grid.getHeight(); y++) {
            int px = x - left, py = y - top;
            if (!(px < 0 || py < 0 || px >= width || py >= height ? Ingredient.f_43901_ : ingredients.get((mirrored ? width - 1 - px : px) + py * width)).test(grid.m_8020_(x + y * grid.getWidth()))) return false;
        }
        return true;
    }
    /**
     * Only item entries are read here; Minecraft's keys also accept tags.
     */
    static Ingredient ingredient(JsonElement json) { return new Ingredient((json.isJsonArray() ? json.getAsJsonArray().asList() : java.util.List.of(json)).stream().map(e -> item(e.getAsJsonObject())).toList()); }
    static Item item(JsonObject json) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString()));
        if (item == null || item == Items.f_41852_) throw new JsonSyntaxException("Unknown item " + json.get("item")); return item;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            var pattern = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
            JsonObject key = json.getAsJsonObject("key"), result = json.getAsJsonObject("result");
            NonNullList<Ingredient> ingredients = new NonNullList<>();
            // Rows stay as written; Minecraft first trims blank outer rows and columns and checks
            // every key symbol.
            for (String row : pattern) for (char c : row.toCharArray()) ingredients.add(c == ' ' ? Ingredient.f_43901_ : ingredient(key.get(c + "")));
            // An unknown category throws from valueOf here; Minecraft falls back to misc.
            return new ShapedRecipe(id, json.has("group") ? json.get("group").getAsString() : "", CraftingBookCategory.valueOf((json.has("category") ? json.get("category").getAsString() : "misc").toUpperCase()),
                    pattern.get(0).length(), pattern.size(), ingredients, new ItemStack(item(result), result.has("count") ? result.get("count").getAsInt() : 1), !json.has("show_notification") || json.get("show_notification").getAsBoolean());
        }
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Takes back the recipe object that m_6178_ put into the buffer, where Minecraft reads
            // its fields as bytes.
            var r = (ShapedRecipe) buffer.values.remove(); return new ShapedRecipe(id, r.group, r.category, r.width, r.height, r.ingredients, r.result, r.notify);
        }
        public void m_6178_(FriendlyByteBuf buffer, ShapedRecipe recipe) { buffer.values.add(recipe); }
    }
}
