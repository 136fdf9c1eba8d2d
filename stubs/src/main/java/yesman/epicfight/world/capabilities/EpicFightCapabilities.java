// Stand-in for Epic Fight: the patch Epic Fight attaches to an entity; each server player has one.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class EpicFightCapabilities {
    private static final Map<Entity, Object> PATCHES = new WeakHashMap<>();
    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        // Any other entity gets null here, unlike Epic Fight, which also patches other living
        // entities and the local player.
        Object patch = entity instanceof ServerPlayer p ? PATCHES.computeIfAbsent(p, e -> new ServerPlayerPatch(p)) : null;
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
