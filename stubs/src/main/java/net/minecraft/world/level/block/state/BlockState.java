// Stand-in for Minecraft: a block state, read from its block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    public BlockState(Block block) { this.block = block; }
    public Block m_60734_() { return block; }
    public boolean isAir() { return m_60795_(); }
    public boolean m_60795_() { return block.air; }
    public boolean isSolid() { return m_280296_(); }
    public boolean m_280296_() { return block.solid; }
    public boolean blocksMotion() { return m_280555_(); }
    public boolean m_280555_() { return block.blocksMotion; }
    public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); }
    /**
     * Ignores the face; any solid block counts as sturdy on every side.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return block.solid; }
    /**
     * Either a full cube or empty, unlike Minecraft's per-block shapes such as slabs.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return new VoxelShape(block.blocksMotion ? new AABB(0, 0, 0, 1, 1, 1) : null); }
    public FluidState m_60819_() { return new FluidState(!block.fluid); }
    public float getDestroySpeed() { return block.destroySpeed; }
    public boolean requiresCorrectTool() { return block.correctTool != null; }
}
