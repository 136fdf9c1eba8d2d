// Stand-in for Apotheosis: Gem.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.apotheosis.adventure.compat.GameStagesCompat;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;

public class Gem implements WeightedDynamicRegistry.IDimensional, GameStagesCompat.IStaged {
    public LootRarity getMaxRarity() { return null; }
    public LootRarity getMinRarity() { return null; }
    public int getWeight() { return 0; }
}
