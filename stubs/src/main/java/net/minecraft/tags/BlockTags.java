// Stand-in for Minecraft: the block tags the mod reads (flowers, saplings, replaceable).
package net.minecraft.tags;

import static net.minecraft.core.registries.Registries.f_256747_;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13041_ = new TagKey<>(f_256747_, new ResourceLocation("flowers")),
            f_13104_ = new TagKey<>(f_256747_, new ResourceLocation("saplings")), f_278394_ = new TagKey<>(f_256747_, new ResourceLocation("replaceable"));
}
