// Stand-in for the Bitmovin Player SDK's v2 event dispatcher
// (com.bitmovin.player.services.events.EventDispatcherImpl), which no registry serves: hands an event
// to each listener of the given listener interface through that interface's one callback.
package com.bitmovin.player.services.events;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.event.listener.EventListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcherImpl implements EventDispatcher {
    private final List<EventListener> internalListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addEventListener(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addInternalEventListener(EventListener listener) {
        internalListeners.add(listener);
    }

    @Override
    public <T extends EventListener> void dispatchEvent(Class<T> listenerClass, BitmovinPlayerEvent event) {
        Method callback = listenerClass.getDeclaredMethods()[0];
        for (List<EventListener> group : List.of(listeners, internalListeners)) {
            for (EventListener listener : group) {
                if (listenerClass.isInstance(listener)) {
                    try {
                        callback.invoke(listener, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                        if (cause instanceof Error) throw (Error) cause;
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
    }
}
