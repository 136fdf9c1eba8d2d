// Stand-in for soulrend_core: SoulrendFx.
package net.bradelin.soulrend_core.script;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class SoulrendFx {
    public static void particles(ServerLevel a0, String a1, double a2, double a3, double a4, int a5, double a6, double a7, double a8, double a9) {}
    public static void soundAt(ServerLevel a0, double a1, double a2, double a3, String a4, String a5, float a6, float a7) {}
    public static void soundTo(ServerPlayer a0, String a1, String a2, float a3, float a4) {}
}
