// Stand-in for Minecraft: ClientboundSetEntityMotionPacket, the entity and the motion it is sent.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    public Entity entity;
    public Vec3 motion;
    public ClientboundSetEntityMotionPacket() {}
    public ClientboundSetEntityMotionPacket(Entity a0) { entity = a0; motion = a0.m_20184_(); }
}
