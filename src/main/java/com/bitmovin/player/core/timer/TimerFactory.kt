/*
 * Hands out Timers from a replaceable provider, by default a new java.util.Timer for each call.
 */
package com.bitmovin.player.core.timer

import java.util.Timer

internal class TimerFactory(private val timerProvider: () -> Timer = { Timer() }) {
    fun createTimer(): Timer = timerProvider()
}
