// Stand-in for Forge: BlockSnapshot.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;

public class BlockSnapshot {
    public BlockPos getPos() { return null; }
}
