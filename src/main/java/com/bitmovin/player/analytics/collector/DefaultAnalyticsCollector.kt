/*
 * Implements AnalyticsCollector by forwarding every call to a delegate built once at construction,
 * and remembers the last player passed to setPlayer so that repeated calls with the same player,
 * or with null twice, reach the delegate only once.
 */
package com.bitmovin.player.analytics.collector

import android.content.Context
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.DefaultMetadata
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.Source

internal class DefaultAnalyticsCollector(context: Context, config: AnalyticsConfig, defaultMetadata: DefaultMetadata) : AnalyticsCollector {
    private val delegate: x9.a_2 = x9.a_2.a.a(context, config, defaultMetadata)
    private var currentPlayer: Player? = null

    override fun setPlayer(player: Player?) {
        // This equality check skips repeats, so PlayerAnalyticsPlugin can call setPlayer on each
        // Active, Inactive or PlaylistTransition event without re-attaching the same player.
        if (player == currentPlayer) {
            return
        }

        if (player != null) {
            delegate.a(player)
        } else {
            delegate.b()
        }

        // The player is recorded only after the delegate call returns, so a call that throws
        // leaves the previous player as current.
        currentPlayer = player
    }

    override fun getImpressionId(): String {
        return delegate.impressionId
    }

    override fun getUserId(): String {
        return delegate.userId
    }

    override fun sendCustomDataEvent(customData: CustomData) {
        delegate.sendCustomDataEvent(customData)
    }

    override fun setCustomData(source: Source, customData: CustomData) {
        delegate.setCustomData(source, customData)
    }

    override fun setSourceMetadata(source: Source, sourceMetadata: SourceMetadata) {
        delegate.setSourceMetadata(source, sourceMetadata)
    }
}
