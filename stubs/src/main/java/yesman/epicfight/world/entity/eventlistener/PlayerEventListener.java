// Stand-in for Epic Fight: a player patch's listeners by event type and UUID; trigger is Epic Fight
// firing an event to them.
package yesman.epicfight.world.entity.eventlistener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class PlayerEventListener {
    private final Map<EventType<?>, Map<UUID, Consumer<?>>> listeners = new HashMap<>();
    public <T extends PlayerEvent<?>> void addEventListener(EventType<T> type, UUID id, Consumer<T> listener) { listeners.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(id, listener); }
    public <T extends PlayerEvent<?>> void removeListener(EventType<T> type, UUID id) { listeners.getOrDefault(type, new HashMap<>()).remove(id); }
    @SuppressWarnings("unchecked")
    public <T extends PlayerEvent<?>> void trigger(EventType<T> type, T event) {
        for (Consumer<?> listener : List.copyOf(listeners.getOrDefault(type, Map.of()).values())) ((Consumer<T>) listener).accept(event);
    }
    public static class EventType<T extends PlayerEvent<?>> {
        public static final EventType<AnimationBeginEvent> ANIMATION_BEGIN_EVENT = new EventType<>();
        public static final EventType<AnimationEndEvent> ANIMATION_END_EVENT = new EventType<>();
    }
}
