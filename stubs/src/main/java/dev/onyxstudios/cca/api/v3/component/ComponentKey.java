// Replacement for Cardinal Components: a component per entity, kept by the entity's UUID so the
// client side and a respawned player share it.
package dev.onyxstudios.cca.api.v3.component;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.world.entity.Entity;

public class ComponentKey<C> {
    private final Function<Entity, C> factory;
    private final Map<UUID, C> components = new HashMap<>();
    public ComponentKey(Function<Entity, C> factory) { this.factory = factory; }
    public C get(Object provider) { Entity entity = (Entity) provider; return components.computeIfAbsent(entity.m_20148_(), id -> factory.apply(entity)); }
}
