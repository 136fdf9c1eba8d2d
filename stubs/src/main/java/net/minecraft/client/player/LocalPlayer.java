// Stand-in for Minecraft: the player as the client sees it, tied to its player on the server. An
// action-bar message posts Forge's ClientChatReceivedEvent.System and, unless cancelled, is shown.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) { super(level, serverPlayer.m_36316_()); this.serverPlayer = serverPlayer; serverPlayer.client = this; }
    @Override public boolean m_5833_() { return serverPlayer.m_5833_(); }
    /**
     * Only overlay text shows; Minecraft sends the rest to chat.
     */
    @Override public void m_5661_(Component message, boolean overlay) {
        if (!MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(message, overlay)) && overlay) Minecraft.m_91087_().gui.overlayMessage = message;
    }
}
