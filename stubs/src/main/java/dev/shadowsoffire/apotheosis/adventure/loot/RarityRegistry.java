// Replacement for Apotheosis: the rarities in rank order, reached by their legacy ids.
package dev.shadowsoffire.apotheosis.adventure.loot;

import dev.shadowsoffire.placebo.reload.*;
import net.minecraft.resources.ResourceLocation;

public class RarityRegistry extends WeightedDynamicRegistry<LootRarity> {
    /**
     * Holds a fixed set registered below, where Apotheosis loads rarities from datapacks.
     */
    public static final RarityRegistry INSTANCE = new RarityRegistry();
    static { int rank = 0; for (String id : "common uncommon rare epic mythic ancient".split(" ")) INSTANCE.register(new ResourceLocation("apotheosis", id), new LootRarity(rank++)); }
    public static DynamicHolder<LootRarity> byLegacyId(String id) { return new DynamicHolder<>(() -> INSTANCE.getValue(new ResourceLocation("apotheosis", id))); }
}
