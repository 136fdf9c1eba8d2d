// Stand-in for Minecraft: the recipes in the server's packs, each read by the serializer its "type"
// names; one that cannot be read is logged and left out.
package net.minecraft.world.item.crafting;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    // The vanilla items and the shaped recipe serializer are in their registries before any recipe is read.
    static { ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("crafting_shaped"), RecipeSerializer.f_44076_); Items.f_41852_.m_5456_(); }
    public final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public void load(MultiPackResourceManager resources) {
        recipes.clear();
        resources.listResources("recipes", file -> file.m_135815_().endsWith(".json")).forEach((file, data) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring("recipes/".length(), path.length() - 5));
            try (Reader reader = new InputStreamReader(data.get(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                if (serializer == null) throw new JsonSyntaxException("Invalid or unsupported recipe type '" + json.get("type") + "'");
                recipes.put(id, serializer.m_6729_(id, json));
            } catch (Exception e) { LogUtils.getLogger().error("Parsing error loading recipe {}: {}", id, e.toString()); }
        });
    }

    public Optional<CraftingRecipe> getRecipeFor(CraftingContainer grid, Level level) {
        for (Recipe<?> recipe : recipes.values()) if (recipe instanceof CraftingRecipe crafting && crafting.m_5818_(grid, level)) return Optional.of(crafting);
        return Optional.empty();
    }
}
