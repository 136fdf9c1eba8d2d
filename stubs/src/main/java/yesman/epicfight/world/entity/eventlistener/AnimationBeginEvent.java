// Stand-in for Epic Fight: the event fired when a player's animation starts.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationBeginEvent extends PlayerEvent<PlayerPatch<?>> {
    private final StaticAnimation animation;
    public AnimationBeginEvent(StaticAnimation animation) { this.animation = animation; }
    public StaticAnimation getAnimation() { return animation; }
}
