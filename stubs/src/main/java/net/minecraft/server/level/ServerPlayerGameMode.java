// Stand-in for Minecraft: a player breaks a block unless Forge's BreakEvent is cancelled.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public boolean destroyBlock(BlockPos pos) {
        var level = player.m_284548_(); var state = level.m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        level.setBlockAndUpdate(pos, Blocks.AIR.m_49966_());
        // Drops a fixed list without loot tables or tool damage.
        if (!player.m_7500_() && player.m_21205_().m_41735_(state)) state.m_60734_().drops.forEach(drop -> Block.m_49840_(level, pos, drop));
        return true;
    }
}
