// Stand-in for Epic Fight: EpicFightCapabilities.
package yesman.epicfight.world.capabilities;

import net.minecraft.world.entity.Entity;

public class EpicFightCapabilities {
    public static <T> T getEntityPatch(Entity a0, Class<T> a1) { return null; }
}
