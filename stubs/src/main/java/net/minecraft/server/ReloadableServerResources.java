// Stand-in for Minecraft: the packs offered through Forge's AddPackFindersEvent, and their recipes.
package net.minecraft.server;

import java.util.*;

import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import static net.minecraft.server.packs.PackType.SERVER_DATA;

public class ReloadableServerResources {
    static { // vanilla content first
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("crafting_shaped"), RecipeSerializer.f_44076_); Items.f_41852_.m_5456_(); }
    public final List<PackResources> packs = new ArrayList<>();
    private final Map<ResourceLocation, Recipe<?>> recipes = new HashMap<>();

    public ReloadableServerResources() {
        // Reads only packs added through AddPackFindersEvent, and no vanilla data pack is loaded.
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(SERVER_DATA, source -> source.m_7686_(pack -> packs.add(pack.open()))));
        // Loads recipes only, while Minecraft also loads tags, loot tables, advancements and
        // functions.
        for (var pack : packs) for (var namespace : pack.m_5698_(SERVER_DATA)) pack.m_8031_(SERVER_DATA, namespace, "recipes", (file, data) -> {
            var id = new ResourceLocation(namespace, file.m_135815_().replaceAll("^recipes/|\\.json$", ""));
            try (var in = data.get()) {
                var json = JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
                recipes.put(id, ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString())).m_6729_(id, json));
            } catch (Exception e) { com.mojang.logging.LogUtils.getLogger().error("Parsing error loading recipe {}: {}", id, e.toString()); }
        });
    }
    public Optional<CraftingRecipe> getRecipeFor(CraftingContainer grid, Level level) {
        return recipes.values().stream().filter(r -> r instanceof CraftingRecipe c && c.m_5818_(grid, level)).map(r -> (CraftingRecipe) r).findFirst();
    }
}
