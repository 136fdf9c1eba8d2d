// Stand-in for Epic Fight: ClientEngine.
package yesman.epicfight.client;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

public class ClientEngine {
    public static ClientEngine getInstance() { return null; }
    public LocalPlayerPatch getPlayerPatch() { return null; }
}
