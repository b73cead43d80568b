package com.bitmovin.player.analytics.collector

import android.content.Context
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.DefaultMetadata
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.internal.getExtensionPoint

/**
 * Creates a [Player] instance attached to an [AnalyticsCollector].
 *
 * @param context The [Context].
 * @param playerConfig The [PlayerConfig] for the player.
 * @param analyticsConfig The [AnalyticsConfig] for the analytics collector.
 * @param defaultMetadata The [DefaultMetadata] for the analytics collector.
 *
 * @return The [Player].
 */
public fun createPlayer(
    context: Context,
    playerConfig: PlayerConfig,
    analyticsConfig: AnalyticsConfig,
    defaultMetadata: DefaultMetadata
): Player {
    // The collector is attached before the player is returned, so the plugin's listeners exist
    // before the caller can add any source.
    return Player.create(context, playerConfig).apply {
        attachCollector(
            create(
                context,
                analyticsConfig,
                defaultMetadata,
            )
        )
    }
}

/**
 * Creates a [Source] instance with a [SourceAnalyticsPlugin] holding the given [SourceMetadata].
 *
 * @param sourceConfig The [SourceConfig] for the source.
 * @param sourceMetadata The [SourceMetadata] for the source.
 *
 * @return The [Source].
 */
public fun createSource(sourceConfig: SourceConfig, sourceMetadata: SourceMetadata): Source {
    // Attaching here means sourceAnalyticsPlugin later finds this plugin and does not create one
    // with default metadata.
    return Source.create(sourceConfig).apply {
        attachSource(sourceMetadata)
    }
}

/**
 * Attaches an [AnalyticsCollector] to a [Player].
 *
 * @param analyticsCollector The [AnalyticsCollector] to attach.
 *
 * @return The [PlayerAnalyticsPlugin].
 */
public fun Player.attachCollector(analyticsCollector: AnalyticsCollector): PlayerAnalyticsPlugin {
    // The plugin's constructor sets this player on the collector and registers its event
    // listeners.
    val plugin = PlayerAnalyticsPlugin(this, analyticsCollector)
    getExtensionPoint().addPlugin(plugin)
    return plugin
}

/**
 * Attaches a [SourceAnalyticsPlugin] holding the given [SourceMetadata] to a [Source].
 *
 * @param sourceMetadata The [SourceMetadata] for the source.
 *
 * @return The [SourceAnalyticsPlugin].
 */
public fun Source.attachSource(sourceMetadata: SourceMetadata): SourceAnalyticsPlugin {
    // The source's internal emitter lets the plugin warn on load when it has metadata but no
    // collector.
    val plugin = SourceAnalyticsPlugin(this, sourceMetadata, getExtensionPoint().eventEmitter)
    getExtensionPoint().addPlugin(plugin)
    return plugin
}
