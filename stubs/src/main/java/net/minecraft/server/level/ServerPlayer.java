// Stand-in for Minecraft: a player on the server. server and f_8924_ are the same server; the
// messages the player is sent are kept so they can be read.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server, f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final List<Component> messages = new ArrayList<>(), actionBar = new ArrayList<>();
    public boolean creative, spectator;
    public LocalPlayer client;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); this.server = f_8924_ = server; }

    public ServerLevel serverLevel() { return m_284548_(); }
    public ServerLevel m_284548_() { return (ServerLevel) level; }
    /**
     * Game mode is two plain flags here, not Minecraft's game mode type.
     */
    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
    /**
     * Messages are kept in lists instead of being sent over the connection.
     */
    @Override public void m_213846_(Component message) { messages.add(message); }
    @Override public void m_5661_(Component message, boolean overlay) { (overlay ? actionBar : messages).add(message); if (overlay && client != null) client.m_5661_(message, true); }
    public final List<ServerLevel.Sound> sounds = new ArrayList<>();
    @Override public Entity changeDimension(ServerLevel destination) {
        ResourceKey<Level> from = level.m_46472_();
        if (super.changeDimension(destination) == null) return null;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, destination.m_46472_()));
        return this;
    }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, server, server.getProfilePermissions(m_36316_()), false); }
}
