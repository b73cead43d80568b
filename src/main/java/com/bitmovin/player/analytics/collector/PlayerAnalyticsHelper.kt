package com.bitmovin.player.analytics.collector

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.analytics.AnalyticsApi
import com.bitmovin.player.core.internal.getExtensionPoint

/** Helper method to get the analytics API of a [Player]. */
public val Player.analytics: AnalyticsApi?
    get() = playerAnalyticsPlugin?.getAnalytics()

/** Helper method to get the analytics plugin of a [Player]. */
public val Player.playerAnalyticsPlugin: PlayerAnalyticsPlugin?
    get() = getExtensionPoint().getPlugin(PlayerAnalyticsPlugin::class)
