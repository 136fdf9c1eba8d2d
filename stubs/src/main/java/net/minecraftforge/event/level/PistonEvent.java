// Stand-in for Forge: PistonEvent.
package net.minecraftforge.event.level;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.piston.PistonStructureResolver;

public abstract class PistonEvent extends BlockEvent {
    public Direction getDirection() { return null; }
    public PistonEvent.PistonMoveType getPistonMoveType() { return null; }
    public PistonStructureResolver getStructureHelper() { return null; }
    public static enum PistonMoveType {
        EXTEND;
    }
    public static class Pre extends PistonEvent {
    }
}
