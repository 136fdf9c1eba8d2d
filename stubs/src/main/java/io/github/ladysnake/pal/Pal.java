// Replacement for Pal: the ability sources, one per id.
package io.github.ladysnake.pal;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Pal {
    private static final Map<ResourceLocation, AbilitySource> SOURCES = new HashMap<>();
    public static AbilitySource getAbilitySource(ResourceLocation id) { return SOURCES.computeIfAbsent(id, k -> new AbilitySource()); }
}
