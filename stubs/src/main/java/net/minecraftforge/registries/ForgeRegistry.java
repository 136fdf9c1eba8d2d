// Stand-in for Forge: the registry kept in insertion order.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name, defaultKey;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    public ForgeRegistry(String name) { this(name, null); }
    public ForgeRegistry(String name, String defaultKey) { this.name = new ResourceLocation(name); this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey); }

    @Override public void register(ResourceLocation key, V value) {
        if (values.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
    }
    @Override public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        return values.entrySet().stream().map(e -> Map.entry(new ResourceKey<V>(name, e.getKey()), e.getValue()))
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }
    @Override public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        // An unregistered value gives null even in a defaulted registry, where Forge gives the
        // default key.
        return null;
    }
    @Override public V getValue(ResourceLocation key) { V value = values.get(key); return value != null || defaultKey == null ? value : values.get(defaultKey); }
    @Override public Iterator<V> iterator() { return values.values().iterator(); }
}
