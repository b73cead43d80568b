/*
 * Lists which event types are held back during an ad break.
 */
package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.reflect.KClass

internal fun isFilteringEnabled() = true

private val playbackEventTypes: List<KClass<*>> =
    listOf(
        PlayerEvent.Play::class,
        PlayerEvent.Playing::class,
        PlayerEvent.Paused::class,
        PlayerEvent.TimeChanged::class,
    )

/**
 * Returns false only for Play, Playing, Paused and TimeChanged, and true for every other type.
 */
internal fun filterOutPlaybackEvents(eventName: KClass<*>) = isNotPlaybackEvent(eventName)

private fun isNotPlaybackEvent(eventName: KClass<*>): Boolean {
    return eventName !in playbackEventTypes
}
