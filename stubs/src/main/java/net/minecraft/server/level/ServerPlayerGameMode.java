// Stand-in for Minecraft: a player breaking a block. Forge's BreakEvent may cancel it; otherwise the
// block is gone and, but in creative, drops what the held tool may take.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_(); BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        level.setBlockAndUpdate(pos, Blocks.AIR.m_49966_());
        if (!player.m_7500_() && player.m_21205_().m_41735_(state)) for (ItemStack drop : state.m_60734_().drops) Block.m_49840_(level, pos, drop);
        return true;
    }
}
