/*
 * Wraps a metadata decoder factory so that each decoder it creates is a MetadataDecoderWrapper,
 * which reports decoded metadata and its time to the optional callback. Format support checks go
 * unchanged to the wrapped factory.
 */
package com.bitmovin.player.core.metadata2

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory

internal class MetadataDecoderFactoryWrapper(
    private val metadataDecoderFactory: MetadataDecoderFactory,
    private val metadataCallback: ((Metadata, Double) -> Unit)?,
) : MetadataDecoderFactory {
    override fun createDecoder(format: Format): MetadataDecoder {
        return MetadataDecoderWrapper(metadataDecoderFactory.createDecoder(format), metadataCallback)
    }

    override fun supportsFormat(format: Format): Boolean {
        return metadataDecoderFactory.supportsFormat(format)
    }
}
