// Replacement for Pal: something that grants abilities to players.
package io.github.ladysnake.pal;

import io.github.ladysnake.pal.impl.PlayerAbilityView;
import net.minecraft.world.entity.player.Player;

public final class AbilitySource {
    AbilitySource() {}
    public boolean grants(Player player, PlayerAbility ability) { return PlayerAbilityView.of(player).get(ability).sources.contains(this); }
    /**
     * Only records the source; unlike Pal, nothing is refreshed here.
     */
    public void grantTo(Player player, PlayerAbility ability) { PlayerAbilityView.of(player).get(ability).sources.add(this); }
    public void revokeFrom(Player player, PlayerAbility ability) { PlayerAbilityView.of(player).get(ability).sources.remove(this); }
}
