// Replacement for soulrend_core: the giant orc breaks as a player would every block of the box
// around it that is not air, holds no fluid and is no harder than the limit.
package net.bradelin.soulrend_core.gameplay;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public final class OrcCrush {
    public static void crush(ServerPlayer player, int radius, int below, int above, float maxSpeed) {
        Level level = player.level();
        BlockPos feet = player.blockPosition();
        int x = feet.m_123341_(), y = feet.m_123342_(), z = feet.m_123343_();
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x - radius, y - below, z - radius), new BlockPos(x + radius, y + above, z + radius))) {
            BlockState state = level.getBlockState(pos);
            if (state.isAir() || !state.m_60819_().m_76178_() || state.getDestroySpeed() < 0 || state.getDestroySpeed() > maxSpeed
                    || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) continue;
            level.setBlockAndUpdate(pos, Blocks.AIR.m_49966_());
            for (ItemStack drop : state.m_60734_().drops) Block.m_49840_(level, pos, drop.copy());
        }
    }

    private OrcCrush() {}
}
