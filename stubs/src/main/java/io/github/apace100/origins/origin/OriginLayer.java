// Replacement for Origins: a layer and the origins a player may hold on it.
package io.github.apace100.origins.origin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record OriginLayer(ResourceLocation id, Set<ResourceLocation> origins) {
    private static final Map<ResourceLocation, OriginLayer> LAYERS = new HashMap<>();
    public static OriginLayer register(OriginLayer layer) { LAYERS.put(layer.id, layer); return layer; }
    public static OriginLayer get(ResourceLocation id) { return LAYERS.get(id); }
}
