// Replacement for Apoli: the powers an entity holds, each granted by one or more sources.
package io.github.apace100.apoli.component;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class PowerHolderComponent {
    public static final ComponentKey<PowerHolderComponent> KEY = new ComponentKey<>(PowerHolderComponent::new);
    private final LivingEntity owner;
    private final Map<PowerType<?>, Power> powers = new HashMap<>();
    private final Map<PowerType<?>, Set<ResourceLocation>> sources = new HashMap<>();
    PowerHolderComponent(Entity owner) { this.owner = (LivingEntity) owner; }

    public boolean hasPower(PowerType<?> type) { return powers.containsKey(type); }
    public boolean hasPower(PowerType<?> type, ResourceLocation source) { return sources.getOrDefault(type, Set.of()).contains(source); }
    public Power getPower(PowerType<?> type) { return powers.get(type); }

    public boolean addPower(PowerType<?> type, ResourceLocation source) {
        if (!sources.computeIfAbsent(type, t -> new HashSet<>()).add(source)) return false;
        powers.computeIfAbsent(type, t -> t.create(owner));
        return true;
    }

    public void removePower(PowerType<?> type, ResourceLocation source) {
        Set<ResourceLocation> from = sources.get(type);
        if (from == null || !from.remove(source) || !from.isEmpty()) return;
        sources.remove(type);
        powers.remove(type);
    }

    // Sends the holder to the client; both sides read this same holder here, so nothing is sent.
    public void sync() {}
}
