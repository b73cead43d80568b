/*
 * Keeps a list of activities that have started but not stopped, and forwards each lifecycle
 * callback to every observer in the order the observers were added. Observers get a bare event
 * with no activity argument. It acts only once it is registered as an application's activity
 * lifecycle callbacks.
 */
package church.life.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityUtil: Application.ActivityLifecycleCallbacks {
    /**
     * Each callback loops over this list directly, so an observer must not add or remove observers
     * from inside a callback. An observer added twice receives every event twice.
     */
    private val lifecycleObservers = arrayListOf<ActivityLifecycleObserver>()
    /**
     * Suppose A starts, then B starts, then A stops. The list then holds only B, so
     * currentActivity is B.
     */
    private var activities = arrayListOf<Activity>()

    // Most recently started activity that has not been stopped yet
    val currentActivity: Activity?
        get() = activities.lastOrNull()

    fun addLifecycleObserver(observer: ActivityLifecycleObserver) {
        lifecycleObservers.add(observer)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        for (observer in lifecycleObservers) { observer.onCreated() }
    }

    override fun onActivityDestroyed(activity: Activity) {
        for (observer in lifecycleObservers) { observer.onDestroyed() }
    }

    override fun onActivityPaused(activity: Activity) {
        for (observer in lifecycleObservers) { observer.onPaused() }
    }

    override fun onActivityResumed(activity: Activity) {
        for (observer in lifecycleObservers) { observer.onResumed() }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        activities.add(activity)
        for (observer in lifecycleObservers) { observer.onStarted() }
    }

    override fun onActivityStopped(activity: Activity) {
        // An activity that is not in the list leaves the list unchanged.
        activities.remove(activity)
        for (observer in lifecycleObservers) { observer.onStopped() }
    }

    fun removeLifecycleObserver(observer: ActivityLifecycleObserver) {
        lifecycleObservers.remove(observer)
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    interface ActivityLifecycleObserver {
        open fun onCreated() {}
        open fun onDestroyed() {}
        open fun onPaused() {}
        open fun onResumed() {}
        open fun onStarted() {}
        open fun onStopped() {}
    }
}
