/*
 * Holds tracked session managers keyed by DRM config so later sources with an equal key can reuse
 * them. Storing a manager prepares it, and releaseAll releases every tracked session and manager
 * before emptying the cache.
 */
package com.bitmovin.player.core.drm

import android.os.Build
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.google.android.exoplayer2.drm.DrmSessionManager

internal class DrmSessionManagerCache {
    /**
     * Insertion ordered, so releaseAll visits managers in the order they were stored.
     */
    private val sessionManagers = linkedMapOf<DrmConfigKey, TrackedDrmSessionManager>()

    fun getSessionManager(drmConfig: DrmConfig): DrmSessionManager? = sessionManagers[drmConfig.getKey()]

    fun putSessionManager(drmConfig: DrmConfig, drmSessionManager: TrackedDrmSessionManager) {
        // Storing a second manager under an existing key is an error instead of a silent replace.
        if(sessionManagers[drmConfig.getKey()] != null) {
            throw IllegalStateException("drm session manager already present for this config.")
        }
        // Prepared before storing, so any manager returned by getSessionManager has been prepared.
        drmSessionManager.prepare()
        sessionManagers[drmConfig.getKey()] = drmSessionManager
    }

    fun releaseAll() {
        // Below API 18 nothing is released and the cache keeps its entries.
        if (EnvironmentUtil.getBuildSdkInt() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return
        }
        for (sessionManager in sessionManagers.values) {
            sessionManager.releaseSessions()
        }

        sessionManagers.clear()
    }
}
