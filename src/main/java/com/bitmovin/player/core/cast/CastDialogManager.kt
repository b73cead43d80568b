/*
 * Opens either a media-route chooser dialog or a controller dialog in the activity behind a
 * context, and keeps a route callback registered for the current selector. showDialog unwraps the
 * held context to reach a FragmentManager, then picks the dialog from the router's selected route
 * and the selector. setRouteSelector moves the callback registration when the selector changes.
 */
package com.bitmovin.player.core.cast

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteDialogFactory
import u5.j0_2
import java.lang.ref.WeakReference

class CastDialogManager(context: Context) {

    /**
     * Held weakly: once it is collected, findActivity returns null and showDialog throws the
     * FragmentActivity exception.
     */
    private val contextRef = WeakReference(context)
    private val router = createRouterWrapper(context)
    private val routerCallback = RouteCallback(this)
    private var selector: j0_2 = j0_2.c
    private var dialogFactory: MediaRouteDialogFactory = MediaRouteDialogFactory.getDefault()

    /**
     * Follows the baseContext chain until it reaches an Activity. A context that is not a
     * ContextWrapper, or a cleared reference, ends the walk with null.
     */
    private fun findActivity(): Activity? {
        var ctx: Context? = contextRef.get()
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    private fun findFragmentManager(): FragmentManager? {
        val activity = findActivity()
        return if (activity is FragmentActivity) {
            activity.supportFragmentManager
        } else null
    }

    fun showDialog(): Boolean {
        // This check runs only when the held context is itself an Activity, so a wrapped activity
        // skips it.
        if ((contextRef.get() as? Activity)?.isFinishing == true) {
            throw IllegalStateException("Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(\u2026) before")
        }
        val fragmentManager = findFragmentManager()
            ?: throw IllegalStateException("The activity must be a subclass of FragmentActivity")
        val selectedRoute = router.getSelectedRoute()
        // The chooser opens when w() is true for the selected route or E(selector) is false; any
        // other route gets the controller.
        return if (selectedRoute.w() || !selectedRoute.E(selector)) {
            // Returning false while a dialog with this tag is attached keeps repeated calls from
            // stacking dialogs.
            if (fragmentManager.findFragmentByTag("MediaRouteChooserDialogFragment") != null) return false
            val f = dialogFactory.onCreateChooserDialogFragment()
            f.P0(selector)
            f.show(fragmentManager, "MediaRouteChooserDialogFragment")
            true
        } else {
            if (fragmentManager.findFragmentByTag("MediaRouteControllerDialogFragment") != null) return false
            val createDefaultControllerDialogFragment = dialogFactory.onCreateControllerDialogFragment()
            createDefaultControllerDialogFragment.show(fragmentManager, "MediaRouteControllerDialogFragment")
            true
        }
    }

    fun setRouteSelector(selector: j0_2) {
        // The old registration is removed by checking f() on the old selector, so this must run
        // before the field is overwritten. An equal selector changes nothing.
        if (this.selector != selector) {
            if (!this.selector.f()) {
                router.removeCallback(routerCallback)
            }
            if (!selector.f()) {
                router.addCallback(selector, routerCallback)
            }
            this.selector = selector
        }
    }
}
