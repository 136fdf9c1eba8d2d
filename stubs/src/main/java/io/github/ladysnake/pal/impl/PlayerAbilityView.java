// Replacement for Pal: the ability trackers of one player.
package io.github.ladysnake.pal.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import io.github.ladysnake.pal.AbilityTracker;
import io.github.ladysnake.pal.PlayerAbility;
import net.minecraft.world.entity.player.Player;

public final class PlayerAbilityView {
    private static final Map<Player, PlayerAbilityView> VIEWS = new WeakHashMap<>();
    private final Player player;
    private final Map<PlayerAbility, AbilityTracker> trackers = new HashMap<>();
    private PlayerAbilityView(Player player) { this.player = player; }
    public static PlayerAbilityView of(Player player) { return VIEWS.computeIfAbsent(player, PlayerAbilityView::new); }
    public AbilityTracker get(PlayerAbility ability) { return trackers.computeIfAbsent(ability, a -> new AbilityTracker(player, a)); }
}
