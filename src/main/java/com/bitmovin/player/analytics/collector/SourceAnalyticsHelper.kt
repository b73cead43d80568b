/*
 * Gives every Source a SourceAnalyticsPlugin on demand: the getter returns the registered plugin
 * or, if there is none, attaches one with a default-constructed SourceMetadata and returns it.
 */
package com.bitmovin.player.analytics.collector

import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.analytics.SourceAnalyticsApi
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.internal.getExtensionPoint

public val Source.sourceAnalytics: SourceAnalyticsApi get() = sourceAnalyticsPlugin.getSourceAnalytics()
public val Source.sourceAnalyticsPlugin: SourceAnalyticsPlugin get() {
    val pluginFromExtensionPoint = getExtensionPoint().getPlugin(SourceAnalyticsPlugin::class)
    return pluginFromExtensionPoint ?: attachSource(SourceMetadata())
}
