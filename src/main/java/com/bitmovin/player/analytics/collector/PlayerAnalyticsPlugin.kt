package com.bitmovin.player.analytics.collector

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.analytics.AnalyticsApi
import com.bitmovin.player.api.analytics.SourceAnalyticsApi
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.plugin.Plugin

/**
 * A [Plugin] that manages an [AnalyticsCollector] for a [Player] and its active [Source].
 *
 * @param player The [Player] to attach the [AnalyticsCollector] to.
 * @param analyticsCollector The [AnalyticsCollector] to attach to the [Player].
 */
public class PlayerAnalyticsPlugin(private val player: Player, analyticsCollector: AnalyticsCollector) : Plugin {
    private val collector: AnalyticsCollector = analyticsCollector

    init {
        // The player is attached at once; later events may detach it again.
        analyticsCollector.setPlayer(player)

        // An added source gets this collector, which receives the source's current metadata. A
        // removed source loses the collector.
        player.on(PlayerEvent.SourceAdded::class) { (source) ->
            source.sourceAnalyticsPlugin.collector = collector
        }
        player.on(PlayerEvent.SourceRemoved::class) { (source) ->
            source.sourceAnalyticsPlugin.collector = null
        }
        // Active, PlaylistTransition and Inactive all check again whether the current source has
        // analytics.
        player.on(PlayerEvent.Active::class) {
            updateSourceAnalytics()
        }
        player.on(PlayerEvent.PlaylistTransition::class) {
            updateSourceAnalytics()
        }
        player.on(PlayerEvent.Inactive::class) {
            updateSourceAnalytics()
        }
        // After Destroy the collector no longer holds this player.
        player.on(PlayerEvent.Destroy::class) {
            collector.setPlayer(null)
        }
    }

    private fun updateSourceAnalytics() {
        val source = player.source
        // Without a source the player stays attached; a source without analytics detaches it
        val shouldCollectEvents =
            source == null || SourceAnalyticsApi.from(source) != null
        collector.setPlayer(if (shouldCollectEvents) player else null)
    }

    /**
     * Returns the [AnalyticsCollector] attached to the [Player].
     */
    public fun getAnalytics(): AnalyticsApi {
        return collector
    }
}
