// Stand-in for Forge: the in-game GUI: the overlays mods registered, drawn in order, the height
// already taken on the right, and the action-bar message shown.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ForgeGui {
    public final List<IGuiOverlay> overlays = new ArrayList<>();
    public int rightHeight;
    public Component overlayMessage;
    public void render(GuiGraphics graphics, float partialTick) { for (IGuiOverlay overlay : overlays) overlay.render(this, graphics, partialTick, graphics.width, graphics.height); }
}
