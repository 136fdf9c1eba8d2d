// Replacement for Pal: an ability, applied to a player as granted or not.
package io.github.ladysnake.pal;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;

public final class PlayerAbility {
    final BiConsumer<Player, Boolean> apply;
    PlayerAbility(BiConsumer<Player, Boolean> apply) { this.apply = apply; }
}
