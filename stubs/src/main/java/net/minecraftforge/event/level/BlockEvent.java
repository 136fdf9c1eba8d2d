// Stand-in for Forge: BlockEvent.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.entity.player.Player;
import java.util.*;
import java.util.function.*;

public class BlockEvent extends Event {
    public LevelAccessor getLevel() { return null; }
    public BlockPos getPos() { return null; }
    public BlockState getState() { return null; }
    public static class BreakEvent extends BlockEvent {
        public Player getPlayer() { return null; }
    }
    public static class EntityMultiPlaceEvent extends BlockEvent.EntityPlaceEvent {
        public List<BlockSnapshot> getReplacedBlockSnapshots() { return null; }
    }
    public static class EntityPlaceEvent extends BlockEvent {
        public BlockState getPlacedBlock() { return null; }
    }
}
