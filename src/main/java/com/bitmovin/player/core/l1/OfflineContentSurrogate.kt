/*
 * Defines the JSON shape stored for offline content: the identifiers and source config are JSON
 * fields, while the callbacks are kept as parceled bytes. The version defaults to zero when it is
 * absent.
 */
package com.bitmovin.player.core.l1

import com.bitmovin.player.api.source.SourceConfig

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.offline.persistence.OfflineContentSurrogate")
internal data class OfflineContentSurrogate(
    val version: Int = 0,
    val contentId: String,
    val rootFolder: String,
    @Contextual
    val sourceConfig: SourceConfig,
    val parceledCallbacks: ParceledOfflineContentCallbacks
)
