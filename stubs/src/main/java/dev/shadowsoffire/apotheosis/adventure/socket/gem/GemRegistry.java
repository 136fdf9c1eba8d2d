// Stand-in for Apotheosis: GemRegistry.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import net.minecraft.world.item.ItemStack;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;

public class GemRegistry extends WeightedDynamicRegistry<Gem> {
    public static final GemRegistry INSTANCE = null;
    public static ItemStack createGemStack(Gem a0, LootRarity a1) { return null; }
}
