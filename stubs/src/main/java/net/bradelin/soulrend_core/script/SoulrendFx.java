// Replacement for soulrend_core: sends particles and plays sounds by id, as the /particle and
// /playsound commands do; "type argument" names a particle with an argument, such as a block.
package net.bradelin.soulrend_core.script;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class SoulrendFx {
    public static void particles(ServerLevel level, String id, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        String[] parts = id.split(" ", 2);
        level.particles.add(new ServerLevel.Particle(parts[0], parts.length > 1 ? parts[1] : "", x, y, z, count));
    }

    public static void soundAt(ServerLevel level, double x, double y, double z, String id, String source, float volume, float pitch) {
        level.sounds.add(new ServerLevel.Sound(id, source, x, y, z, volume, pitch));
    }

    public static void soundTo(ServerPlayer player, String id, String source, float volume, float pitch) {
        player.sounds.add(new ServerLevel.Sound(id, source, player.m_20185_(), player.m_20186_(), player.m_20189_(), volume, pitch));
    }

    private SoulrendFx() {}
}
