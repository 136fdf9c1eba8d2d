// Stand-in for soulrend_core: ShulkShell.
package net.bradelin.soulrend_core.gameplay;

import net.minecraft.server.level.ServerPlayer;

public final class ShulkShell {
    public static void open(ServerPlayer a0) {}
}
