/*
 * Fans each Schedulable call out to every wrapped schedule in list order, so a group of schedules
 * is driven as one.
 */
package com.bitmovin.player.core.mediaitem

internal class CompositeSchedule<T>(private val schedules: List<Schedulable<T>>) : Schedulable<T> {
    private var callback: bv.p_2? = null

    override fun start(position: Long) {
        schedules.forEach { it.start(position) }
    }

    override fun stop(position: Long) {
        schedules.forEach { it.stop(position) }
    }

    override fun disable() {
        schedules.forEach { it.disable() }
    }

    override fun enable() {
        schedules.forEach { it.enable() }
    }

    override fun setCallback(callback: bv.p_2?) {
        this.callback = callback
        // The same callback, or null, is stored here and handed to each child.
        schedules.forEach { it.setCallback(callback) }
    }

    override fun release() {
        schedules.forEach { it.release() }
    }
}
