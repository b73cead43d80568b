package com.bitmovin.player.core.cast

import android.content.Context
import u5.k0_2

/**
 * Creates a [MediaRouterWrapper] around the media router of the application context.
 */
internal fun createRouterWrapper(context: Context): MediaRouterWrapper {
    // Uses the application context, so no activity context is passed to the router.
    val mediaRouter = k0_2.j(context.applicationContext)
    return MediaRouterAdapter(mediaRouter)
}
