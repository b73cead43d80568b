// Stand-in for the Bitmovin Player SDK's v2 error service
// (com.bitmovin.player.services.error.ErrorServiceImpl), which no registry serves: reports an error code
// to the player's error listeners.
package com.bitmovin.player.services.error;

import android.content.Context;

import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.services.ServiceRegistry;
import com.bitmovin.player.services.events.EventDispatcher;

public class ErrorServiceImpl implements ErrorService {
    private final ServiceRegistry serviceRegistry;

    public ErrorServiceImpl(ServiceRegistry serviceRegistry, Context context) {
        this.serviceRegistry = serviceRegistry;
    }

    @Override
    public void onError(int errorCode) {
        EventDispatcher events = serviceRegistry.get(EventDispatcher.class);
        if (events != null) {
            events.dispatchEvent(OnErrorListener.class, new ErrorEvent(errorCode, null));
        }
    }
}
