/*
 * Records dropped frames for a UI trace while capture is on. It registers itself with the frame
 * callback registry and passes each frame time to the calculator. Every value the calculator
 * returns is added to the model as a frame drop, and also as a large frame drop when it exceeds
 * the configured maximum frame time.
 */
package com.instabug.apm.uitrace.uihangs

import android.view.Choreographer
import com.instabug.apm.cache.model.FrameDropsModel
import com.instabug.apm.configuration.ApmConfig

internal class FrameDropsTracker(
    private val configurationProvider: ApmConfig,
    private val choreographer: FrameCallbackRegistry,
    private val frameDropsCalculator: FrameDropsCalculator
) : UiHangsTracker, Choreographer.FrameCallback {
    /**
     * Both start at Float.MAX_VALUE and are loaded from config only in start.
     */
    private var maxFrameTimeNanos = Float.MAX_VALUE
    private var frameDropThresholdNanos = Float.MAX_VALUE
    private var currentModel: FrameDropsModel? = null
    private var capturing: Boolean = false
    private fun updateModel(frameTimeNanos: Long) =
        currentModel?.let { if (frameTimeNanos > maxFrameTimeNanos) it else null }
            ?.apply { addLargeFrameDrop(frameTimeNanos) }


    override fun start() {
        if (canStart()) {
            maxFrameTimeNanos = configurationProvider.getMaxFrameTime()
            frameDropThresholdNanos = configurationProvider.getFrameDropThreshold()
            capturing = true
            frameDropsCalculator.reset()
            currentModel = FrameDropsModel()
            choreographer.addCallback(this)
        }
    }

    private fun canStart(): Boolean = !capturing && configurationProvider.isUiHangsEnabled()

    override fun stop() {
        if (capturing) {
            capturing = false
            choreographer.removeCallback(this)
        }
    }

    /**
     * stop keeps the model, so getModel still returns it. Only reset clears it, and the next start
     * creates a fresh one.
     */
    override fun reset() {
        currentModel = null
    }

    override fun doFrame(frameTimeNanos: Long) {
        frameDropsCalculator.calculate(frameTimeNanos, frameDropThresholdNanos)?.let {
            currentModel?.apply { addFrameDrop(it.toLong()) }
            // For example, with a maximum of 500, a returned value of 600 goes to both
            // addFrameDrop and addLargeFrameDrop, while 400 goes only to addFrameDrop.
            updateModel(it.toLong())
        }
    }

    override fun getModel(): FrameDropsModel? = currentModel

}
