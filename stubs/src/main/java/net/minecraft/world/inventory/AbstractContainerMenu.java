// Stand-in for Minecraft: a menu's slots.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();
    public final MenuType<?> type; public final int containerId;
    protected AbstractContainerMenu(MenuType<?> type, int containerId) { this.type = type; this.containerId = containerId; }
    /**
     * Empty here, where Minecraft broadcasts the changes.
     */
    public void m_6199_(Container container) {}
    protected void addSlots(Container container) { for (int i = 0; i < container.m_6643_(); i++) f_38839_.add(new Slot(container, i)); }
}
