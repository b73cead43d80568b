/*
 * Converts ExoPlayer Metadata into player or source metadata events. Both extension functions
 * share one mapping that picks ID3 or EMSG conversion from the type of the first entry, and they
 * return null for any other entry type.
 */
package com.bitmovin.player.core.metadata2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.bitmovin.player.core.mapping.MetadataMapper

private fun createMetadataPair(
    metadata: Metadata,
    time: Double,
): Pair<com.bitmovin.player.api.metadata.Metadata, String>? {
    // Only entry 0 is inspected, so a Metadata holding mixed entry types is mapped by whichever
    // type comes first.
    return when (metadata[0]) {
        is Id3Frame -> MetadataMapper.toId3Metadata(metadata, time) to "ID3"
        is EventMessage -> MetadataMapper.toEmsgMetadata(metadata, time) to "EMSG"
        else -> null
    }
}

/**
 * Gives the same content and type label as toSourceMetadataEvent; only the event class differs.
 */
internal fun Metadata.toPlayerMetadataEvent(time: Double): PlayerEvent.Metadata? {
    return createMetadataPair(this, time)?.let {
        PlayerEvent.Metadata(it.first, it.second)
    }
}

internal fun Metadata.toSourceMetadataEvent(time: Double): SourceEvent.MetadataParsed? {
    return createMetadataPair(this, time)?.let {
        SourceEvent.MetadataParsed(it.first, it.second)
    }
}
