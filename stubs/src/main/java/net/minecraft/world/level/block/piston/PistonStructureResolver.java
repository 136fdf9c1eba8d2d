// Stand-in for Minecraft: the line of blocks (at most 12) a piston pushes or pulls.
package net.minecraft.world.level.block.piston;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public class PistonStructureResolver {
    private final Level level; private final BlockPos start; private final Direction push; private final List<BlockPos> toPush = new ArrayList<>();
    public PistonStructureResolver(Level level, BlockPos piston, Direction facing, boolean extend) {
        this.level = level; push = extend ? facing : facing.m_122424_(); start = extend ? piston.m_121945_(facing) : piston.m_121945_(facing).m_121945_(facing);
    }
    public boolean m_60422_() {
        toPush.clear();
        // Retracting drags the whole line; Minecraft pulls only the front block and what sticks to
        // it.
        for (BlockPos pos = start; !level.m_8055_(pos).m_60795_(); pos = pos.m_121945_(push)) { if (toPush.size() == 12) return false; toPush.add(pos); }
        return true;
    }
    public List<BlockPos> m_60436_() { return toPush; }
}
