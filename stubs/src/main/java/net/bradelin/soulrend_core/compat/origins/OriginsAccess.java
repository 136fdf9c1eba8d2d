// Replacement for soulrend_core: reads origins, powers and resources of a player through Origins
// and Apoli. A missing power reads as resource 0 and ignores writes.
package net.bradelin.soulrend_core.compat.origins;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerTypeRegistry;
import io.github.apace100.apoli.power.VariableIntPower;
import io.github.apace100.origins.origin.OriginComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class OriginsAccess {
    public static boolean hasOrigin(Player player, String layer, String origin) {
        return OriginComponent.KEY.get(player).getOrigin(new ResourceLocation(layer)).id().equals(new ResourceLocation(origin));
    }

    public static boolean hasPower(Player player, String power) { return power(player, power) != null; }

    public static int getResource(Player player, String resource) { return power(player, resource) instanceof VariableIntPower v ? v.getValue() : 0; }

    public static void setResource(Player player, String resource, int value) {
        if (!(power(player, resource) instanceof VariableIntPower v)) return;
        v.setValue(value);
        PowerHolderComponent.KEY.get(player).sync();
    }

    private static Power power(Player player, String id) {
        ResourceLocation key = new ResourceLocation(id);
        return PowerTypeRegistry.contains(key) ? PowerHolderComponent.KEY.get(player).getPower(PowerTypeRegistry.get(key)) : null;
    }

    private OriginsAccess() {}
}
