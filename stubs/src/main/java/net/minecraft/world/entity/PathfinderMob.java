// Stand-in for Minecraft: PathfinderMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Adds nothing to Mob here, unlike the game's class.
 */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<?> type, Level level) { super(type, level); }
}
