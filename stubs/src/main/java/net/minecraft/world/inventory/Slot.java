// Stand-in for Minecraft: one slot of a container in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class Slot {
    public final Container f_40218_; public final int index;
    public Slot(Container container, int index) { f_40218_ = container; this.index = index; }
}
