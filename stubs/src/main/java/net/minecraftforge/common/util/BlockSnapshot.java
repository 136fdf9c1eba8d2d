// Stand-in for Forge: a block as it was at a position before a change.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    public final LevelAccessor level;
    private final BlockPos pos;
    public final BlockState state;
    public BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state) { this.level = level; this.pos = pos; this.state = state; }
    public BlockPos getPos() { return pos; }
}
