// Replacement for Apoli: a power holding an inventory of its own.
package io.github.apace100.apoli.power;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryPower extends Power implements Container {
    private final NonNullList<ItemStack> items = new NonNullList<>();
    public InventoryPower(PowerType<?> type, LivingEntity entity, int size) { super(type, entity); for (int i = 0; i < size; i++) items.add(ItemStack.f_41583_); }
    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = items.get(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, stack.getCount());
        stack.setCount(stack.getCount() - taken);
        // The taken part keeps only item and count, where vanilla's stack split also copies the
        // stack's tag.
        return new ItemStack(stack.getItem(), taken);
    }
    @Override public ItemStack m_8016_(int slot) { ItemStack old = items.get(slot); items.set(slot, ItemStack.f_41583_); return old; }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public void m_6596_() {}
    @Override public boolean m_6542_(Player player) { return player == entity; }
    @Override public void m_6211_() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); }
}
