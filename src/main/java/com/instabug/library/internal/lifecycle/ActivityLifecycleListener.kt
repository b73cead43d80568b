package com.instabug.library.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Default implementations so that implementers would only override the callbacks they need.
 */
internal interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

    /**
     * Only the started, save-state, paused and stopped callbacks get defaults. Created, resumed
     * and destroyed stay abstract, so every implementer must still provide them.
     */
    override fun onActivityStarted(activity: Activity) {
        // Stub implementation
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Stub implementation
    }

    override fun onActivityPaused(activity: Activity) {
        // Stub implementation
    }

    override fun onActivityStopped(activity: Activity) {
        // Stub implementation
    }
}
