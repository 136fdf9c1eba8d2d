// Stand-in for Minecraft: RecipeSerializer.
package net.minecraft.world.item.crafting;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import com.google.gson.JsonObject;

public interface RecipeSerializer<T extends Recipe<?>> {
    default void m_6178_(FriendlyByteBuf a0, T a1) {}
    default T m_6729_(ResourceLocation a0, JsonObject a1) { return null; }
    default T m_8005_(ResourceLocation a0, FriendlyByteBuf a1) { return null; }
}
