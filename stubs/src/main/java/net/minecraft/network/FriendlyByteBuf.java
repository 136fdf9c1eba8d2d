// Stand-in for Minecraft: a packet buffer, here the values written, read back in the same order.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();
    public void writeVarInt(int value) { values.add(value); }
    public int readVarInt() { return (Integer) values.remove(); }
    public void writeUtf(String value) { values.add(value); }
    public String readUtf() { return (String) values.remove(); }
    public void writeBoolean(boolean value) { values.add(value); }
    public boolean readBoolean() { return (Boolean) values.remove(); }
    public void writeItem(ItemStack stack) { values.add(new ItemStack(stack.getItem(), stack.getCount())); }
    public ItemStack readItem() { return (ItemStack) values.remove(); }
}
