/*
 * Holds one logger, created on first use and keyed to DrmEventListener.
 */
package com.bitmovin.player.core.drm2

internal object EventLogger {
    val logger: hx.d_2 by lazy { hx.f_2.k(DrmEventListener::class.java) }
}
