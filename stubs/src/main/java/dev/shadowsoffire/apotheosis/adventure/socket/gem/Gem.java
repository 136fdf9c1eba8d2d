// Replacement for Apotheosis: a gem as a datapack defines it.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import java.util.Set;

import dev.shadowsoffire.apotheosis.adventure.compat.GameStagesCompat;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;
import net.minecraft.resources.ResourceLocation;

public record Gem(int getWeight, LootRarity getMinRarity, LootRarity getMaxRarity, Set<ResourceLocation> getDimensions, Set<String> getStages)
        implements WeightedDynamicRegistry.IDimensional, GameStagesCompat.IStaged {}
