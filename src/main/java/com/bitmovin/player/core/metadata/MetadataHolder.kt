/*
 * Pairs player metadata with its type label for scheduling.
 */
package com.bitmovin.player.core.metadata

internal data class MetadataHolder(
    val metadata: com.bitmovin.player.api.metadata.Metadata,
    val type: String,
)
