// Stand-in for Minecraft: what a recipe slot takes: any of its items, or with none an empty slot.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of());
    private final List<Item> items;
    private Ingredient(List<Item> items) { this.items = items; }
    @Override public boolean test(ItemStack stack) { return items.isEmpty() ? stack.m_41619_() : items.contains(stack.getItem()); }

    public static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        for (JsonElement value : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) items.add(ShapedRecipe.item(value.getAsJsonObject()));
        return new Ingredient(items);
    }
    public void toNetwork(FriendlyByteBuf buffer) { buffer.writeVarInt(items.size()); items.forEach(item -> buffer.writeItem(new ItemStack(item))); }
    public static Ingredient fromNetwork(FriendlyByteBuf buffer) {
        List<Item> items = new ArrayList<>();
        for (int i = buffer.readVarInt(); i > 0; i--) items.add(buffer.readItem().getItem());
        return new Ingredient(items);
    }
}
