/*
 * Builds a DefaultAnalyticsCollector from context, config and default metadata; createPlayer
 * attaches the result to the player it creates.
 */
package com.bitmovin.player.analytics.collector

import android.content.Context
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.DefaultMetadata

public fun create(context: Context, config: AnalyticsConfig, defaultMetadata: DefaultMetadata): AnalyticsCollector {
    return DefaultAnalyticsCollector(context, config, defaultMetadata)
}
