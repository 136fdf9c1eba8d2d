// Replacement for Origins: an origin and the powers it grants, as a datapack defines it.
package io.github.apace100.origins.origin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.apace100.apoli.power.PowerType;
import net.minecraft.resources.ResourceLocation;

public record Origin(ResourceLocation id, List<PowerType<?>> powers) {
    public static final Origin EMPTY = new Origin(new ResourceLocation("origins:empty"), List.of());
    private static final Map<ResourceLocation, Origin> ORIGINS = new HashMap<>();
    public static Origin register(Origin origin) { ORIGINS.put(origin.id, origin); return origin; }
    public static Origin get(ResourceLocation id) { return ORIGINS.get(id); }
}
