// Stand-in for Apotheosis: RarityRegistry.
package dev.shadowsoffire.apotheosis.adventure.loot;

import dev.shadowsoffire.placebo.reload.DynamicHolder;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;

public class RarityRegistry extends WeightedDynamicRegistry<LootRarity> {
    public static DynamicHolder<LootRarity> byLegacyId(String a0) { return null; }
}
