// Stand-in for Forge: ClientChatReceivedEvent, posted when the client receives a message.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

public class ClientChatReceivedEvent extends Event {
    /**
     * The message is fixed here; in Forge, handlers may replace it with setMessage.
     */
    private final Component message;
    public ClientChatReceivedEvent(Component message) { this.message = message; }
    public Component getMessage() { return message; }
    public static class System extends ClientChatReceivedEvent {
        private final boolean overlay;
        public System(Component message, boolean overlay) { super(message); this.overlay = overlay; }
        public boolean isOverlay() { return overlay; }
    }
}
