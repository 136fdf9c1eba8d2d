// Stand-in for Minecraft: BlockTags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13041_ = null;
    public static final TagKey<Block> f_13104_ = null;
    public static final TagKey<Block> f_278394_ = null;
}
