// Stand-in for Forge: IGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

public interface IGuiOverlay {
    void render(ForgeGui a0, GuiGraphics a1, float a2, int a3, int a4);
}
