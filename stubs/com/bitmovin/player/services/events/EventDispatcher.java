// Stand-in for the Bitmovin Player SDK's v2 event dispatcher
// (com.bitmovin.player.services.events.EventDispatcher), which no registry serves.
package com.bitmovin.player.services.events;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.event.listener.EventListener;

public interface EventDispatcher {
    void addEventListener(EventListener listener);
    void removeEventListener(EventListener listener);
    /** A listener the player itself needs: it hears each event after the others and stays registered. */
    void addInternalEventListener(EventListener listener);
    <T extends EventListener> void dispatchEvent(Class<T> listenerClass, BitmovinPlayerEvent event);
}
