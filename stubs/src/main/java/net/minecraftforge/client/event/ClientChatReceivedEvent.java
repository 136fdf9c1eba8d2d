// Stand-in for Forge: ClientChatReceivedEvent.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

public class ClientChatReceivedEvent extends Event {
    public Component getMessage() { return null; }
    public static class System extends ClientChatReceivedEvent {
        public boolean isOverlay() { return false; }
    }
}
