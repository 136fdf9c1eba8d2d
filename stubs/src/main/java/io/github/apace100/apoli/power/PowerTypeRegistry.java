// Replacement for Apoli: the power types by id, filled as datapacks load.
package io.github.apace100.apoli.power;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class PowerTypeRegistry {
    private static final Map<ResourceLocation, PowerType<?>> TYPES = new HashMap<>();
    public static <T extends Power> PowerType<T> register(PowerType<T> type) { TYPES.put(type.getIdentifier(), type); return type; }
    public static boolean contains(ResourceLocation id) { return TYPES.containsKey(id); }
    public static PowerType<?> get(ResourceLocation id) {
        PowerType<?> type = TYPES.get(id);
        if (type == null) throw new IllegalArgumentException("Could not get power type from id '" + id + "', as it was not registered!");
        return type;
    }
}
