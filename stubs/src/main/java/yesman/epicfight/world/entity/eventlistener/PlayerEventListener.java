// Stand-in for Epic Fight: PlayerEventListener.
package yesman.epicfight.world.entity.eventlistener;

import java.util.*;
import java.util.function.*;

public class PlayerEventListener {
    public <T extends PlayerEvent<?>> void addEventListener(PlayerEventListener.EventType<T> a0, UUID a1, Consumer<T> a2) {}
    public <T extends PlayerEvent<?>> void removeListener(PlayerEventListener.EventType<T> a0, UUID a1) {}
    public static class EventType<T extends PlayerEvent<?>> {
        public static final PlayerEventListener.EventType<AnimationBeginEvent> ANIMATION_BEGIN_EVENT = null;
        public static final PlayerEventListener.EventType<AnimationEndEvent> ANIMATION_END_EVENT = null;
    }
}
