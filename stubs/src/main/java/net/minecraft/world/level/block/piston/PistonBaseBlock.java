// Stand-in for Minecraft: a sticky piston moving blocks; Forge's PistonEvent.Pre may cancel it.
package net.minecraft.world.level.block.piston;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.PistonEvent;

public class PistonBaseBlock {
    public static boolean moveBlocks(Level level, BlockPos piston, Direction facing, boolean extending) {
        PistonEvent.PistonMoveType type = extending ? PistonEvent.PistonMoveType.EXTEND : PistonEvent.PistonMoveType.RETRACT;
        if (MinecraftForge.EVENT_BUS.post(new PistonEvent.Pre(level, piston, facing, type, new PistonStructureResolver(level, piston, facing, extending)))) return false;
        PistonStructureResolver resolver = new PistonStructureResolver(level, piston, facing, extending);
        if (!resolver.m_60422_()) return false;
        Direction to = extending ? facing : facing.m_122424_();
        List<BlockState> states = resolver.m_60436_().stream().map(level::m_8055_).toList();
        resolver.m_60436_().forEach(pos -> level.setBlockAndUpdate(pos, Blocks.AIR.m_49966_()));
        for (int i = 0; i < states.size(); i++) level.setBlockAndUpdate(resolver.m_60436_().get(i).m_121945_(to), states.get(i));
        return true;
    }
}
