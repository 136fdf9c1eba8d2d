// Replacement for Placebo: a registry of weighted values; the dimension filter lets a value with no
// dimensions through everywhere, otherwise only in its dimensions.
package dev.shadowsoffire.placebo.reload;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public abstract class WeightedDynamicRegistry<R> extends DynamicRegistry<R> {
    public interface IDimensional {
        Set<ResourceLocation> getDimensions();
        static <T extends IDimensional> Predicate<T> matches(Level level) {
            ResourceLocation dimension = level.m_46472_().m_135782_();
            return t -> t.getDimensions().isEmpty() || t.getDimensions().contains(dimension);
        }
    }
}
