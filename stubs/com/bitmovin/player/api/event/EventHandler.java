// Stand-in for the Bitmovin Player SDK's v2 event handler (com.bitmovin.player.api.event.EventHandler),
// which no registry serves: something that takes event listeners.
package com.bitmovin.player.api.event;

import com.bitmovin.player.api.event.listener.EventListener;

public interface EventHandler {
    void addEventListener(EventListener listener);
    void removeEventListener(EventListener listener);
}
