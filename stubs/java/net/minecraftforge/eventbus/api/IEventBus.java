// Stand-in for Forge's EventBus API: a bus that listeners join and events are posted on.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener);
    void register(Class<?> subscriber);
    boolean post(Event event);
}
