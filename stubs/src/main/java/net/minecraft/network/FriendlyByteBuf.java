// Stand-in for Minecraft: a packet buffer, here the values written, read back in the same order.
package net.minecraft.network;

import java.util.ArrayDeque;

public class FriendlyByteBuf {
    public final ArrayDeque<Object> values = new ArrayDeque<>();
}
