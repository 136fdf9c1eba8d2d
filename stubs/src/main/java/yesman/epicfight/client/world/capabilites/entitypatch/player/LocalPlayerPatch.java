// Stand-in for Epic Fight: the patch of the client's own player.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.player.LocalPlayer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class LocalPlayerPatch extends PlayerPatch<LocalPlayer> {
    public LocalPlayerPatch(LocalPlayer player) { super(player); }
    /**
     * The synchronize flag is ignored here; Epic Fight sends the mode change to the server when it
     * is set.
     */
    public void toVanillaMode(boolean synchronize) { playerMode = PlayerMode.MINING; }
    public void toEpicFightMode(boolean synchronize) { playerMode = PlayerMode.EPICFIGHT; }
}
