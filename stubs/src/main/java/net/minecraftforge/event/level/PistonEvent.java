// Stand-in for Forge: posted before a piston moves blocks; cancelling stops it.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;

public abstract class PistonEvent extends BlockEvent {
    private final Direction direction;
    private final PistonMoveType moveType;
    private final PistonStructureResolver helper;
    protected PistonEvent(Level level, BlockPos pos, Direction direction, PistonMoveType moveType, PistonStructureResolver helper) {
        super(level, pos, level.m_8055_(pos)); this.direction = direction; this.moveType = moveType; this.helper = helper;
    }
    public Direction getDirection() { return direction; }
    public PistonMoveType getPistonMoveType() { return moveType; }
    /**
     * Returns the resolver it was given; Forge builds a new one from the level, position,
     * direction and move type on each call.
     */
    public PistonStructureResolver getStructureHelper() { return helper; }
    public enum PistonMoveType { EXTEND, RETRACT }
    public static class Pre extends PistonEvent {
        public Pre(Level level, BlockPos pos, Direction direction, PistonMoveType moveType, PistonStructureResolver helper) { super(level, pos, direction, moveType, helper); }
    }
}
