/*
 * Holds one frame's render timings and counts per drawable category.
 */
package com.cyvazo.sdk.wireframe.stats

data class Stats(
    val totalTime: Float,
    val generalDrawablesTime: Float,
    val generalDrawablesCount: Int,
    val textsTime: Float,
    val textsCount: Int,
    val canvasTime: Float,
    val canvasCount: Int,
    val canvasSkeletonsCount: Int
) {
    /**
     * Time not spent on the three listed categories: totalTime 10, general drawables 4, texts 3
     * and canvas 2 give 1, and the value goes negative if the parts sum past totalTime.
     */
    val othersTime = totalTime - generalDrawablesTime - textsTime - canvasTime
}
