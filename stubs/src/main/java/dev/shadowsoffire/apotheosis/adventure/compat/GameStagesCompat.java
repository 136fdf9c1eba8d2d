// Replacement for Apotheosis: the game stage filter; a value with no stages is let through,
// otherwise only for a player who has one of them.
package dev.shadowsoffire.apotheosis.adventure.compat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

public class GameStagesCompat {
    public static final Map<UUID, Set<String>> STAGES = new HashMap<>();
    public interface IStaged {
        Set<String> getStages();
        static <T extends IStaged> Predicate<T> matches(Player player) {
            Set<String> has = STAGES.getOrDefault(player.getUUID(), Set.of());
            return t -> t.getStages().isEmpty() || t.getStages().stream().anyMatch(has::contains);
        }
    }
}
