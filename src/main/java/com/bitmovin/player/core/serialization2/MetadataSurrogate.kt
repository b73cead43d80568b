/*
 * Holds a list of metadata entries and their start time as a serializable class whose serial name
 * stays fixed, independent of its package.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.MetadataSurrogate")
internal data class MetadataSurrogate(
    val entries: List<Metadata.Entry>,
    val startTime: Double,
)
