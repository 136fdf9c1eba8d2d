// Stand-in for Forge: a registry of game objects by id.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    void register(ResourceLocation key, V value);
    Set<Map.Entry<ResourceKey<V>, V>> getEntries();
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
}
