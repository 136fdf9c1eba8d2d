// Stand-in for Minecraft: PistonStructureResolver.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import java.util.*;
import java.util.function.*;

public class PistonStructureResolver {
    public boolean m_60422_() { return false; }
    public List<BlockPos> m_60436_() { return null; }
}
