// Stand-in for Minecraft: the player as the client sees it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public ServerPlayer serverPlayer;
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
}
