package com.instabug.library.internal.lifecycle

import android.content.ComponentCallbacks2
import android.content.res.Configuration

/**
 * Default implementations so that implementers would only override the callbacks they need.
 */
internal interface ComponentCallbacksListener : ComponentCallbacks2 {

    /**
     * Only these two callbacks get defaults. onTrimMemory stays abstract, so every implementer
     * must provide it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Stub implementation
    }

    override fun onLowMemory() {
        // Stub implementation
    }
}
