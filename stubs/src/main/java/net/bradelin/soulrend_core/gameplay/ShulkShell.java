// Replacement for soulrend_core: opens the Shulk shell; the opening time is kept in the player's
// persistent data and the shulker box opening is played to the player.
package net.bradelin.soulrend_core.gameplay;

import net.bradelin.soulrend_core.script.SoulrendFx;
import net.minecraft.server.level.ServerPlayer;

public final class ShulkShell {
    public static void open(ServerPlayer player) {
        player.getPersistentData().m_128356_("SoulrendShulkShellEffect", player.m_9236_().m_46467_());
        SoulrendFx.soundTo(player, "minecraft:block.shulker_box.open", "players", 1F, 1F);
    }

    private ShulkShell() {}
}
