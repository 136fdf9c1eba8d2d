// Stand-in for Iron's Spellbooks: its network messages; what is sent is kept.
package io.redspace.ironsspellbooks.setup;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class Messages {
    public static final List<Object> sent = new ArrayList<>();
    public static <MSG> void sendToPlayersTrackingEntity(MSG message, Entity entity, boolean self) { sent.add(message); }
}
