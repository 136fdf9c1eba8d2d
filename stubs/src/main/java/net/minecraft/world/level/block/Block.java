// Stand-in for Minecraft: a block type with the properties the mod reads; one state per block.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public float destroySpeed;
    public boolean air, solid = true, blocksMotion = true, fluid;
    public TagKey<Item> correctTool;
    public List<ItemStack> drops = List.of();
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState state = new BlockState(this);
    public Block(float destroySpeed) { this.destroySpeed = destroySpeed; }
    public BlockState m_49966_() { return state; }

    /**
     * Drops at the exact block centre, with no random offset or block-drop game rule check as in
     * Minecraft.
     */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (!level.f_46443_ && !stack.m_41619_()) level.m_7967_(new ItemEntity(level, pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, stack));
    }
}
