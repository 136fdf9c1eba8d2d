// Replacement for Placebo: the values a datapack defines, by id, in the order registered.
package dev.shadowsoffire.placebo.reload;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public abstract class DynamicRegistry<R> {
    private final Map<ResourceLocation, R> registry = new LinkedHashMap<>();
    public void register(ResourceLocation id, R value) { registry.put(id, value); }
    public R getValue(ResourceLocation id) { return registry.get(id); }
    public ResourceLocation getKey(R value) { for (var e : registry.entrySet()) if (e.getValue() == value) return e.getKey(); return null; }
    public Collection<R> getValues() { return registry.values(); }
}
