// Stand-in for Epic Fight: the event fired when a player's animation ends.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationEndEvent extends PlayerEvent<PlayerPatch<?>> {
    private final StaticAnimation animation;
    public AnimationEndEvent(StaticAnimation animation) { this.animation = animation; }
    public StaticAnimation getAnimation() { return animation; }
}
