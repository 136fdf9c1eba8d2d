// Replacement for Origins: the origin a player holds on each layer, and the choice screens opened.
// Setting an origin moves the powers of the old origin to the new one, the origin as their source.
package io.github.apace100.origins.origin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.PowerType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class OriginComponent {
    public static final ComponentKey<OriginComponent> KEY = new ComponentKey<>(OriginComponent::new);
    private final Entity player;
    private final Map<ResourceLocation, Origin> origins = new HashMap<>();
    public final List<ResourceLocation> screensOpened = new ArrayList<>();
    OriginComponent(Entity player) { this.player = player; }

    public Origin getOrigin(ResourceLocation layer) { return origins.getOrDefault(layer, Origin.EMPTY); }

    public void setOrigin(ResourceLocation layer, Origin origin) {
        PowerHolderComponent holder = PowerHolderComponent.KEY.get(player);
        Origin old = getOrigin(layer);
        for (PowerType<?> power : old.powers()) holder.removePower(power, old.id());
        origins.put(layer, origin);
        for (PowerType<?> power : origin.powers()) holder.addPower(power, origin.id());
        holder.sync();
    }
}
