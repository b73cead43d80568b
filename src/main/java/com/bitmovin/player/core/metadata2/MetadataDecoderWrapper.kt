/*
 * Decorates a metadata decoder: decoding goes to the wrapped decoder, and each non-null result is
 * passed to the callback with its buffer time in seconds before being returned unchanged.
 */
package com.bitmovin.player.core.metadata2

import com.bitmovin.player.core.mediaitem.microsToSeconds
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.MetadataInputBuffer

internal class MetadataDecoderWrapper(
    private val metadataDecoder: MetadataDecoder,
    private var metadataCallback: ((Metadata, Double) -> Unit)?,
) : MetadataDecoder {
    override fun decode(inputBuffer: MetadataInputBuffer): Metadata? {
        val metadata = metadataDecoder.decode(inputBuffer)
        // Null results skip the callback. For example, a timeUs of 1_000_002_500_000 leaves
        // 2_500_000 µs before the seconds conversion.
        metadata?.let {
            // Removes the fixed offset of 10^12 microseconds from the buffer timestamp
            val time = (inputBuffer.timeUs - 1_000_000_000_000L).microsToSeconds()
            // With a null callback the metadata is still returned, just not reported.
            metadataCallback?.invoke(it, time)
        }
        return metadata
    }
}
