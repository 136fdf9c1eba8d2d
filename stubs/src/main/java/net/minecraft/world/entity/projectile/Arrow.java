// Stand-in for Minecraft: Arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EntityType;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<?> type, Level level) { super(type, level); }
    /**
     * The entity type is null here, not Minecraft's arrow type.
     */
    public Arrow(Level level, double x, double y, double z) { super(null, level); setPos(x, y, z); }
}
