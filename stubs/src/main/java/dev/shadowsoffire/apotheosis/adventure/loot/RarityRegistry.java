// Replacement for Apotheosis: the rarities in rank order, reached by their legacy ids.
package dev.shadowsoffire.apotheosis.adventure.loot;

import dev.shadowsoffire.placebo.reload.DynamicHolder;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;
import net.minecraft.resources.ResourceLocation;

public class RarityRegistry extends WeightedDynamicRegistry<LootRarity> {
    public static final RarityRegistry INSTANCE = new RarityRegistry();
    private static final String[] LEGACY = { "common", "uncommon", "rare", "epic", "mythic", "ancient" };
    static { for (int i = 0; i < LEGACY.length; i++) INSTANCE.register(new ResourceLocation("apotheosis", LEGACY[i]), new LootRarity(i)); }
    public static DynamicHolder<LootRarity> byLegacyId(String id) { return new DynamicHolder<>(INSTANCE, new ResourceLocation("apotheosis", id)); }
}
