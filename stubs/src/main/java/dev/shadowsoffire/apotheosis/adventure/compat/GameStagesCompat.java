// Stand-in for Apotheosis: GameStagesCompat.
package dev.shadowsoffire.apotheosis.adventure.compat;

import net.minecraft.world.entity.player.Player;
import java.util.*;
import java.util.function.*;

public class GameStagesCompat {
    public static interface IStaged {
        public static <T extends GameStagesCompat.IStaged> Predicate<T> matches(Player a0) { return null; }
    }
}
