// Stand-in for Minecraft: a sticky piston moving blocks, unless Forge's PistonEvent.Pre is cancelled.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.PistonEvent;

public class PistonBaseBlock {
    public static boolean moveBlocks(Level level, BlockPos piston, Direction facing, boolean extend) {
        var blocks = new PistonStructureResolver(level, piston, facing, extend);
        if (MinecraftForge.EVENT_BUS.post(new PistonEvent.Pre(level, piston, facing, extend ? PistonEvent.PistonMoveType.EXTEND : PistonEvent.PistonMoveType.RETRACT, blocks)) || !blocks.m_60422_()) return false;
        var states = blocks.m_60436_().stream().map(level::m_8055_).toList();
        blocks.m_60436_().forEach(pos -> level.setBlockAndUpdate(pos, Blocks.AIR.m_49966_()));
        // Blocks jump straight to their new spots, with no moving-piston blocks or destroyed-block
        // drops as in Minecraft.
        for (int i = 0; i < states.size(); i++) level.setBlockAndUpdate(blocks.m_60436_().get(i).m_121945_(extend ? facing : facing.m_122424_()), states.get(i));
        return true;
    }
}
