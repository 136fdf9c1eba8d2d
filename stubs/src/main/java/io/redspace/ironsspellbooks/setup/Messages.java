// Stand-in for Iron's Spellbooks: Messages.
package io.redspace.ironsspellbooks.setup;

import net.minecraft.world.entity.Entity;

public class Messages {
    public static <MSG> void sendToPlayersTrackingEntity(MSG a0, Entity a1, boolean a2) {}
}
