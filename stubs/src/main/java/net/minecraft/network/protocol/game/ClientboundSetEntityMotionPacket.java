// Stand-in for Minecraft: ClientboundSetEntityMotionPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    public ClientboundSetEntityMotionPacket() {}
    /**
     * Stores no motion, unlike Minecraft's.
     */
    public ClientboundSetEntityMotionPacket(Entity a0) {}
}
