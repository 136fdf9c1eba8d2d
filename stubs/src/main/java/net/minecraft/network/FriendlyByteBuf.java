// Stand-in for Minecraft: a packet buffer; the mod's only message carries no payload.
package net.minecraft.network;

public class FriendlyByteBuf {
}
