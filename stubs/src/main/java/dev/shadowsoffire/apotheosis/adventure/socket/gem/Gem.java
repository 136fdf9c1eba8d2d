// Replacement for Apotheosis: a gem as a datapack defines it.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import java.util.Set;

import dev.shadowsoffire.apotheosis.adventure.compat.GameStagesCompat;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;
import net.minecraft.resources.ResourceLocation;

public class Gem implements WeightedDynamicRegistry.IDimensional, GameStagesCompat.IStaged {
    private final int weight; private final LootRarity min, max;
    private final Set<ResourceLocation> dimensions; private final Set<String> stages;
    public Gem(int weight, LootRarity min, LootRarity max, Set<ResourceLocation> dimensions, Set<String> stages) {
        this.weight = weight; this.min = min; this.max = max; this.dimensions = dimensions; this.stages = stages;
    }
    public int getWeight() { return weight; }
    public LootRarity getMinRarity() { return min; }
    public LootRarity getMaxRarity() { return max; }
    @Override public Set<ResourceLocation> getDimensions() { return dimensions; }
    @Override public Set<String> getStages() { return stages; }
}
