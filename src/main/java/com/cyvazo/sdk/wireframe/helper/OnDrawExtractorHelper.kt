/*
 * Tracks the root views of the attached application's windows and records when any of them is
 * about to draw. After attach, every activity resume posts a Choreographer frame callback. That
 * callback matches observedViews to the WindowManager's current roots and posts itself again while
 * any root is observed. Because observedViews is wrapped with PreDrawRegistrar, adding or removing
 * a view also registers or unregisters the single shared pre-draw listener. Pre-draw events and
 * root removals set needsRefresh, which the next frame callback clears.
 */
package com.cyvazo.sdk.wireframe.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.cyvazo.sdk.common.datatype.MutableListObserver
import com.cyvazo.sdk.common.utils.adapters.ActivityLifecycleCallbacksAdapter
import com.cyvazo.sdk.common.utils.extensions.getRootViews

internal object OnDrawExtractorHelper {

    private val choreographer = Choreographer.getInstance()

    private var application: Application? = null

    private var needsRefresh = false

    private val observedViews = MutableListObserver(mutableListOf<View>(), PreDrawRegistrar())
    private val resumeCallbacks = ActivityResumeCallbacks()
    /**
     * Single instances are kept so the same callback can be posted again and the same listener
     * removed later.
     */
    private val frameCallback = Choreographer.FrameCallback(::updateObservedViews)
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener(::requestRefresh)

    private fun requestRefresh(): Boolean {
        needsRefresh = true
        // Returning true lets the pending draw proceed.
        return true
    }

    private fun updateObservedViews(frameTimeNanos: Long) {
        val application = application
        val wm = application
            ?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            val observed = observedViews
            val roots = wm.getRootViews()

            /* Remove old */
            run {
                // The loop walks backwards so that removeAt does not shift indices that are still
                // to be visited.
                for (i in observed.indices.reversed()) {
                    val bind = observed[i]
                    if (roots.none { it == bind }) {
                        // Removing through the observing list also triggers
                        // PreDrawRegistrar.onRemoved.
                        observed.removeAt(i)
                    }
                }
            }

            /* Add new */
            run {
                for (item in roots) {
                    if (observed.none { it == item }) {
                        observed.add(item)
                    }
                }
            }

            /* Repeat request if has any */
            if (observedViews.isNotEmpty()) {
                // Posting again polls every frame while roots exist; with no roots the polling
                // stops until the next activity resume.
                choreographer.postFrameCallback(frameCallback)
            }
        }


        /* Clear one time refresh request */
        if (needsRefresh) {
            needsRefresh = false

            if (observedViews.isNotEmpty()) {
                // TODO add dispatch
            }
        }
    }

    fun attach(application: Application) {
        this.application = application

        // Nothing is posted here, so tracking begins at the next activity resume.
        application.registerActivityLifecycleCallbacks(resumeCallbacks)
    }

    fun detach() {
        error("Application is not attached")
    }

    private class PreDrawRegistrar : MutableListObserver.Observer<View> {
        override fun onAdded(element: View) {
            element.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }

        override fun onRemoved(element: View) {
            element.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            // A root that has gone away counts as a visual change, so the next frame sees a
            // refresh request.
            needsRefresh = true
        }
    }

    private class ActivityResumeCallbacks : ActivityLifecycleCallbacksAdapter() {

        override fun onActivityResumed(activity: Activity) {
            choreographer.postFrameCallback(frameCallback)
        }

    }

}
