// Replacement for Apotheosis: the stage filter; without a game stages mod no player has a stage.
package dev.shadowsoffire.apotheosis.adventure.compat;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

public class GameStagesCompat {
    public interface IStaged {
        Set<String> getStages();
        static <T extends IStaged> Predicate<T> matches(Player player) { return t -> t.getStages().isEmpty(); }
    }
}
