// Stand-in for Epic Fight: the client engine, holding the patch of the client's own player.
package yesman.epicfight.client;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

public class ClientEngine {
    private static final ClientEngine INSTANCE = new ClientEngine();
    public LocalPlayerPatch playerPatch;
    public static ClientEngine getInstance() { return INSTANCE; }
    public LocalPlayerPatch getPlayerPatch() { return playerPatch; }
}
