// Replacement for Placebo: weighted values; one with dimensions is only let through in them.
package dev.shadowsoffire.placebo.reload;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public abstract class WeightedDynamicRegistry<R> extends DynamicRegistry<R> {
    public interface IDimensional {
        Set<ResourceLocation> getDimensions();
        static <T extends IDimensional> Predicate<T> matches(Level level) { return t -> t.getDimensions().isEmpty() || t.getDimensions().contains(level.m_46472_().m_135782_()); }
    }
}
