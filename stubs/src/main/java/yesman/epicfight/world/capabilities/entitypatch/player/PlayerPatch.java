// Stand-in for Epic Fight: what Epic Fight keeps about a player: its mode and its event listener.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public abstract class PlayerPatch<T extends Player> {
    protected final T original;
    protected PlayerMode playerMode = PlayerMode.MINING;
    private final PlayerEventListener eventListener = new PlayerEventListener();
    protected PlayerPatch(T original) { this.original = original; }
    public PlayerEventListener getEventListener() { return eventListener; }
    public PlayerMode getPlayerMode() { return playerMode; }
    public boolean isVanillaMode() { return playerMode == PlayerMode.MINING; }
    public enum PlayerMode { MINING, EPICFIGHT }
}
