// Replacement for Apotheosis: the gems; a gem stack is the gem item naming its gem and rarity.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.apotheosis.adventure.loot.*;
import dev.shadowsoffire.placebo.reload.WeightedDynamicRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.ForgeRegistries;

public class GemRegistry extends WeightedDynamicRegistry<Gem> {
    public static final GemRegistry INSTANCE = new GemRegistry();
    private static final Item GEM = new Item();
    static { ForgeRegistries.ITEMS.register(new ResourceLocation("apotheosis", "gem"), GEM); }
    public static ItemStack createGemStack(Gem gem, LootRarity rarity) {
        ItemStack stack = new ItemStack(GEM); var tag = stack.m_41784_();
        tag.m_128359_("gem", INSTANCE.getKey(gem).toString()); tag.m_128359_("rarity", RarityRegistry.INSTANCE.getKey(rarity).toString());
        return stack;
    }
}
