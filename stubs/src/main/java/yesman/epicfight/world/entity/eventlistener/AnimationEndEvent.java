// Stand-in for Epic Fight: AnimationEndEvent.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationEndEvent extends PlayerEvent<PlayerPatch<?>> {
    public StaticAnimation getAnimation() { return null; }
}
