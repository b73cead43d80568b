/*
 * Wraps ExoPlayer's RequirementsWatcher with a started flag, so repeated start or stop calls do
 * not register or unregister twice.
 */
package com.bitmovin.player.core.scheduler

import android.content.Context
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher

/**
 * A [RequirementsWatcher] with start/stop gated. Forcing the consumer to manage the state of the
 * instance.
 */
internal class GatedRequirementsWatcher(
    context: Context,
    listener: RequirementsWatcher.Listener,
    requirements: Requirements,
) : RequirementsWatcher(context, listener, requirements) {

    private var started = false

    override fun start(): Int {
        synchronized(started) {
            if (started) {
                // When already started, the currently unmet requirements are returned without
                // calling the base start again.
                return requirements.getNotMetRequirements(context)
            }
            started = true
        }

        return super.start()
    }

    override fun stop() {
        synchronized(started) {
            // A stop without a matching start does nothing.
            if (!started) {
                return
            }
            started = false
        }

        super.stop()
    }
}
