// Stand-in for Minecraft: a crafting grid that belongs to a menu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    public final AbstractContainerMenu f_286998_; // private in the game; public as the mod's META-INF/accesstransformer.cfg makes it
    private final NonNullList<ItemStack> items = new NonNullList<>();
    private final int width, height;
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { f_286998_ = menu; this.width = width; this.height = height; for (int i = 0; i < width * height; i++) items.add(ItemStack.f_41583_); }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    /**
     * Ignores amount and empties the slot without telling the menu, where Minecraft splits off
     * that amount and calls the menu's slotsChanged.
     */
    @Override public ItemStack m_7407_(int slot, int amount) { return m_8016_(slot); }
    @Override public ItemStack m_8016_(int slot) { ItemStack old = items.get(slot); items.set(slot, ItemStack.f_41583_); return old; }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); f_286998_.m_6199_(this); }
    @Override public void m_6596_() {}
    @Override public boolean m_6542_(Player player) { return true; }
    @Override public void m_6211_() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); }
}
