// Stand-in for Forge's EventBus: listeners in priority order, cancelable events.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> action) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (!Event.class.isAssignableFrom(type)) throw new IllegalArgumentException("Cannot resolve the event type of " + listener);
        add(EventPriority.NORMAL, type, listener);
    }

    @Override public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) { add(priority, type, listener); }

    @Override public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Not a static one-event listener: " + method);
            add(subscribe.priority(), method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Error error) throw error;
                    throw e.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void add(EventPriority priority, Class<?> type, Consumer<? extends Event> action) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority().compareTo(priority) <= 0) i++;
        listeners.add(i, new Listener(priority, type, (Consumer<Event>) action));
    }

    @Override public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners))
            if (l.type().isInstance(event) && !event.isCanceled()) l.action().accept(event);
        return event.isCanceled();
    }
}
