/*
 * Wraps a default DRM session manager and forwards every call except preacquire to it. It records
 * each session it hands out and takes one extra reference on each. releaseSessions later drops
 * those references and then releases the wrapped manager.
 */
package com.bitmovin.player.core.drm

import android.os.Looper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager

internal class TrackedDrmSessionManager(private val manager: DefaultDrmSessionManager): DrmSessionManager {
    /**
     * One entry per successful acquire; the same session can appear more than once, once for each
     * extra reference taken.
     */
    private val sessions = mutableListOf<DrmSession>()

    fun releaseSessions() {
        for (session in sessions) {
            // Each release matches one extra acquire made in acquireSession.
            session.release(null)
        }

        sessions.clear()

        release()
    }

    override fun acquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format
    ): DrmSession? {
        val session = manager.acquireSession(eventDispatcher, format)

        session?.let {
            // The extra reference keeps the session open until releaseSessions, even after the
            // player releases its own reference.
            it.acquire(eventDispatcher)
            sessions.add(it)
        }

        return session
    }

    override fun preacquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format
    ): DrmSessionManager.DrmSessionReference {
        // Uses the interface's default implementation instead of delegating to the wrapped
        // manager.
        return super.preacquireSession(eventDispatcher, format)
    }

    override fun prepare() {
        manager.prepare()
    }

    override fun release() {
        manager.release()
    }

    override fun getCryptoType(format: Format): Int {
        return manager.getCryptoType(format)
    }

    override fun setPlayer(playbackLooper: Looper, playerId: PlayerId) {
        manager.setPlayer(playbackLooper, playerId)
    }
}
