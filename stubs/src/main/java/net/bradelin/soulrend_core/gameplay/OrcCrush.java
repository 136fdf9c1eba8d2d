// Stand-in for soulrend_core: OrcCrush.
package net.bradelin.soulrend_core.gameplay;

import net.minecraft.server.level.ServerPlayer;

public final class OrcCrush {
    public static void crush(ServerPlayer a0, int a1, int a2, int a3, float a4) {}
}
