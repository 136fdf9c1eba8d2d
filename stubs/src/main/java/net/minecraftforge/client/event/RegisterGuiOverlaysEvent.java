// Stand-in for Forge: RegisterGuiOverlaysEvent, adding mods' overlays to the GUI's list.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<IGuiOverlay> overlays;
    public RegisterGuiOverlaysEvent(List<IGuiOverlay> overlays) { this.overlays = overlays; }
    /**
     * The id is ignored here; Forge keys overlays by it.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) { overlays.add(overlay); }
}
