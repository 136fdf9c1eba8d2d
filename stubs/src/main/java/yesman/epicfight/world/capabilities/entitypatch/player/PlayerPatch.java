// Stand-in for Epic Fight: PlayerPatch.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public abstract class PlayerPatch<T extends Player> {
    public PlayerEventListener getEventListener() { return null; }
    public PlayerPatch.PlayerMode getPlayerMode() { return null; }
    public boolean isVanillaMode() { return false; }
    public static enum PlayerMode {
        EPICFIGHT;
    }
}
