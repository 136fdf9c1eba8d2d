// Replacement for Apoli: a kind of power, as a datapack defines it; it makes each holder's power.
package io.github.apace100.apoli.power;

import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class PowerType<T extends Power> {
    private final ResourceLocation identifier;
    private final BiFunction<PowerType<T>, LivingEntity, T> factory;
    public PowerType(ResourceLocation id, BiFunction<PowerType<T>, LivingEntity, T> factory) { identifier = id; this.factory = factory; }
    public ResourceLocation getIdentifier() { return identifier; }
    public T create(LivingEntity entity) { return factory.apply(this, entity); }
    @Override public String toString() { return identifier.toString(); }
}
