// Replacement for Pal: the sources granting one ability to one player; refreshing applies it.
package io.github.ladysnake.pal;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;

public final class AbilityTracker {
    private final Player player;
    private final PlayerAbility ability;
    final Set<AbilitySource> sources = new HashSet<>();
    public AbilityTracker(Player player, PlayerAbility ability) { this.player = player; this.ability = ability; }
    public void refresh(boolean sync) { ability.apply.accept(player, !sources.isEmpty()); }
}
