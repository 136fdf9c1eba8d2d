// Stand-in for Minecraft: a chest menu of 9 slots a row over a container, then the player's slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public final Container container; public final int rows;
    public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
        super(type, id);
        if (container.m_6643_() < rows * 9) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
        this.container = container; this.rows = rows;
        for (int i = 0; i < rows * 9; i++) f_38839_.add(new Slot(container, i));
        // Hotbar slots come first here; Minecraft adds them last.
        addSlots(inventory);
    }
}
