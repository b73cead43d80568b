/*
 * Fans a single Choreographer frame callback out to many registered callbacks. Additions and
 * removals are posted to the main thread handler, so the weak callback set and the attached
 * choreographer are only touched there. The first added callback attaches this dispatcher to that
 * thread's Choreographer, each frame re-posts it, and removing the last callback detaches it. A
 * failing callback is caught on its own so the others still get the frame, and its error is logged
 * and reported on the executor.
 */
package com.instabug.apm.uitrace.uihangs

import android.os.Handler
import android.view.Choreographer
import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.library.core.InstabugCore
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor

internal class FrameCallbackDispatcher(
    private val mainThreadHandler: Handler,
    private val executor: Executor,
    private val logger: InternalLogger
) : Choreographer.FrameCallback, FrameCallbackRegistry {

    private var currentChoreographer: Choreographer? = null

    /**
     * Weak keys let a callback that nothing else references drop out without an explicit removal.
     */
    private val frameCallbacks: MutableSet<Choreographer.FrameCallback> =
        Collections.newSetFromMap(WeakHashMap<Choreographer.FrameCallback, Boolean>())

    override fun addCallback(callback: Choreographer.FrameCallback) {
        mainThreadHandler.post {
            addCallbackOnMainThread(callback)
        }
    }

    private fun addCallbackOnMainThread(callback: Choreographer.FrameCallback) {
        frameCallbacks.add(callback)
        scheduleFrame()
    }

    override fun removeCallback(callback: Choreographer.FrameCallback) {
        mainThreadHandler.post { removeCallbackOnMainThread(callback) }
    }

    private fun removeCallbackOnMainThread(callback: Choreographer.FrameCallback) {
        frameCallbacks.remove(callback)
        // Clearing currentChoreographer also stops the re-post in doFrame, which ends the frame
        // loop.
        if (frameCallbacks.isEmpty()) {
            currentChoreographer?.removeFrameCallback(this)
            currentChoreographer = null
        }
    }

    private fun dispatchFrame(frameTimeNanos: Long) =
        frameCallbacks.forEach { callback ->
            runCatching {
                callback.doFrame(frameTimeNanos)
            }.onFailure { throwable ->
                reportCallbackError(throwable)
            }
        }

    private fun reportCallbackError(throwable: Throwable) {
        executor.execute { logCallbackError(throwable) }
    }


    private fun logCallbackError(throwable: Throwable) {
        logger.logError(throwable.message)
        InstabugCore.reportError(throwable, "couldn't call callback.doFrame¬")
    }

    private fun scheduleFrame() {
        // Posts only while detached, so adding several callbacks still posts this dispatcher once.
        if (currentChoreographer == null) {
            currentChoreographer = Choreographer.getInstance()
            currentChoreographer?.postFrameCallback(this)
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        try {
            dispatchFrame(frameTimeNanos)
        } catch (throwable: Throwable) {
            logger.logError(throwable.message)
        } finally {
            // Keep receiving frames while a choreographer is attached
            currentChoreographer?.postFrameCallback(this)
        }
    }

}
