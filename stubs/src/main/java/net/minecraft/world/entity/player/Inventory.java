// Stand-in for Minecraft: a player's 36 main slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only the 36 main slots, with no armor or offhand; unlike Minecraft, add never merges
 * stacks, and removeItem empties the whole slot whatever the amount.
 */
public class Inventory implements Container {
    public final Player f_35978_;
    private final NonNullList<ItemStack> items = new NonNullList<>();
    public Inventory(Player player) { f_35978_ = player; for (int i = 0; i < 36; i++) items.add(ItemStack.f_41583_); }
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < items.size(); i++) if (items.get(i).m_41619_()) { items.set(i, stack); return true; }
        return false;
    }
    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) { return m_8016_(slot); }
    @Override public ItemStack m_8016_(int slot) { ItemStack old = items.get(slot); items.set(slot, ItemStack.f_41583_); return old; }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public void m_6596_() {}
    @Override public boolean m_6542_(Player player) { return player == f_35978_; }
    @Override public void m_6211_() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); }
}
