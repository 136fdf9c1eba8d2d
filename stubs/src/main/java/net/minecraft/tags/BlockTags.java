// Stand-in for Minecraft: the block tags the mod reads (flowers, saplings, replaceable).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13041_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("flowers")),
            f_13104_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("saplings")),
            f_278394_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("replaceable"));
}
