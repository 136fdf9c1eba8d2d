// Stand-in for Minecraft: finds the line of blocks a piston pushes, or a sticky piston pulls;
// more than 12 cannot move.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class PistonStructureResolver {
    private final Level level; private final BlockPos start; private final Direction push;
    private final List<BlockPos> toPush = new ArrayList<>();
    public PistonStructureResolver(Level level, BlockPos piston, Direction facing, boolean extending) {
        this.level = level; push = extending ? facing : facing.m_122424_();
        start = extending ? piston.m_121945_(facing) : piston.m_121945_(facing).m_121945_(facing);
    }
    public boolean m_60422_() {
        toPush.clear();
        for (BlockPos pos = start; !level.m_8055_(pos).m_60795_(); pos = pos.m_121945_(push)) { if (toPush.size() == 12) return false; toPush.add(pos); }
        return true;
    }
    public List<BlockPos> m_60436_() { return toPush; }
}
