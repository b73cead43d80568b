/*
 * Implements MediaRouterWrapper by passing callback registration and the selected-route query
 * straight through to one MediaRouter.
 */
package com.bitmovin.player.core.cast

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

internal class MediaRouterAdapter(
    private val mediaRouter: MediaRouter,
) : MediaRouterWrapper {

    override fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback) {
        mediaRouter.addCallback(
            selector,
            callback
        )
    }

    override fun getSelectedRoute(): MediaRouter.RouteInfo = mediaRouter.selectedRoute

    override fun removeCallback(callback: MediaRouter.Callback) {
        mediaRouter.removeCallback(callback)
    }
}
