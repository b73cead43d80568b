/*
 * Adapts the Cast framework's generic session listener into Cast-specific hooks. Each onSession
 * callback casts its Session to CastSession and passes it, with the rest of its arguments, to a
 * matching open handler whose default body is empty, so subclasses override only the events they
 * care about.
 */
package com.bitmovin.player.core.cast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 *  Simple adapter that makes it easier to only implement a subset of
 *  the required functions from [SessionManagerListener].
 */
internal abstract class CastSessionListenerAdapter : SessionManagerListener<Session> {

    /**
     * An event whose handler is not overridden is received and then dropped.
     */
    open fun handleResumeFailed(castSession: CastSession, errorCode: Int) {
    }

    open fun handleSessionEnded(castSession: CastSession, errorCode: Int) {
    }

    open fun handleSessionEnding(castSession: CastSession) {
    }

    open fun handleSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
    }

    open fun handleSessionResuming(castSession: CastSession, sessionId: String) {
    }

    open fun handleSessionStarting(castSession: CastSession) {
    }

    open fun handleStartFailed(castSession: CastSession, errorCode: Int) {
    }

    open fun handleSuspended(castSession: CastSession, errorCode: Int) {
    }

    /**
     * Every forwarding override relies on the session being a CastSession. Any other Session
     * subtype makes the cast throw ClassCastException before the handler runs.
     */
    override fun onSessionEnded(session: Session, errorCode: Int) {
        handleSessionEnded(session as CastSession, errorCode)
    }

    override fun onSessionEnding(session: Session) {
        handleSessionEnding(session as CastSession)
    }

    override fun onSessionResumeFailed(session: Session, errorCode: Int) {
        handleResumeFailed(session as CastSession, errorCode)
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        handleSessionResumed(session as CastSession, wasSuspended)
    }

    override fun onSessionResuming(session: Session, sessionId: String) {
        handleSessionResuming(session as CastSession, sessionId)
    }

    /**
     * Start and resume failures go to separate handlers, so the two failure paths can be treated
     * differently.
     */
    override fun onSessionStartFailed(session: Session, errorCode: Int) {
        handleStartFailed(session as CastSession, errorCode)
    }

    override fun onSessionStarting(session: Session) {
        handleSessionStarting(session as CastSession)
    }

    override fun onSessionSuspended(session: Session, errorCode: Int) {
        handleSuspended(session as CastSession, errorCode)
    }
}
