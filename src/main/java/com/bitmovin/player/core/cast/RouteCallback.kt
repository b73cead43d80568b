/*
 * Router callback that sends every provider and route event to the same step. Unless the weak
 * reference to its CastDialogManager reports cleared, the callback passes itself to router.s.
 */
package com.bitmovin.player.core.cast

import u5.k0_2
import java.lang.ref.WeakReference

internal class RouteCallback(handler: CastDialogManager) : k0_2.a_2() {

    /**
     * Weak, so the callback held by the router does not keep the dialog manager strongly
     * reachable.
     */
    private val handlerRef = WeakReference(handler)

    private fun detachUnlessCleared(router: k0_2) {
        if (handlerRef.isCleared()) return
        router.s(this)
    }

    override fun onProviderAdded(router: k0_2, provider: k0_2.g_2) {
        detachUnlessCleared(router)
    }

    override fun onProviderChanged(router: k0_2, provider: k0_2.g_2) {
        detachUnlessCleared(router)
    }

    override fun onProviderRemoved(router: k0_2, provider: k0_2.g_2) {
        detachUnlessCleared(router)
    }

    override fun onRouteAdded(router: k0_2, info: k0_2.h_2) {
        detachUnlessCleared(router)
    }

    override fun onRouteChanged(router: k0_2, info: k0_2.h_2) {
        detachUnlessCleared(router)
    }

    override fun onRouteRemoved(router: k0_2, info: k0_2.h_2) {
        detachUnlessCleared(router)
    }
}
