// Stand-in for Forge: ForgeGui.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
    public int rightHeight;
}
