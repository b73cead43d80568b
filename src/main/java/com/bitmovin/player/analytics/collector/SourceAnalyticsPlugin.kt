/*
 * Holds a source's analytics metadata and the collector, if any, that currently receives it.
 * PlayerAnalyticsPlugin sets the collector when the source is added to a player and clears it when
 * the source is removed. Each assignment first pushes the current metadata to the new collector.
 * Custom-data changes update the stored metadata and go to the collector when one is set.
 */
package com.bitmovin.player.analytics.collector

import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.analytics.SourceAnalyticsApi
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.base.internal.plugin.Plugin
import com.bitmovin.player.core.internal.InternalEventEmitter

public class SourceAnalyticsPlugin(
    private val source: Source,
    sourceMetadata: SourceMetadata,
    internalEventEmitter: InternalEventEmitter<SourceEvent>,
) : Plugin, SourceAnalyticsApi {
    public override var metadata: SourceMetadata = sourceMetadata
        private set
    public var collector: AnalyticsCollector? = null
        set(value) {
            value?.setSourceMetadata(source, metadata)
            field = value
        }

    init {
        internalEventEmitter.on(SourceEvent.Load::class) {
            // A warning is sent on load only when no collector is set and the metadata differs
            // from a default-constructed SourceMetadata. This means analytics data was given, but
            // nothing will send it.
            if (collector == null && metadata != SourceMetadata()) {
                internalEventEmitter.emit(
                    SourceEvent.Warning(
                        SourceWarningCode.IncorrectApiUsage,
                        "Source has analytics metadata but the player was created without analytics. " +
                            "No analytics events will be sent."
                    )
                )
            }
        }
    }

    /**
     * Returns the [SourceAnalyticsApi] associated with the [source].
     */
    public fun getSourceAnalytics(): SourceAnalyticsApi = this

    /**
     * The custom data associated with the [source].
     */
    public override var customData: CustomData
        get() = metadata.customData
        set(value) {
            metadata = metadata.copy(customData = value)
            collector?.setCustomData(source, value)
        }
}
