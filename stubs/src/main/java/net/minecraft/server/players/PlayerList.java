// Stand-in for Minecraft: the players on the server, their logins, logouts and respawns.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { return m_11259_(id); }
    public ServerPlayer m_11259_(UUID id) { for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p; return null; }
    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        // No PlayerLoggedInEvent is posted, unlike Forge's PlayerList.
        player.m_284548_().m_7967_(player);
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_284548_().removeEntity(player);
        players.remove(player);
    }

    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        old.m_284548_().removeEntity(old);
        // Always respawns in the overworld, ignoring the player's spawn point.
        ServerPlayer fresh = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        // No PlayerRespawnEvent follows the clone here.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        players.set(players.indexOf(old), fresh);
        fresh.m_284548_().m_7967_(fresh);
        return fresh;
    }
}
