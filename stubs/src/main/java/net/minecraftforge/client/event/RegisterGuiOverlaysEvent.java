// Stand-in for Forge: RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class RegisterGuiOverlaysEvent extends Event {
    public void registerAboveAll(String a0, IGuiOverlay a1) {}
}
