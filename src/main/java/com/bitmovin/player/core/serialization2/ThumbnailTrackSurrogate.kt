/*
 * Describes a thumbnail track as a serializable record of url, id and default. url must appear in
 * the input, though it may be null, while id and default are left out of the output whenever they
 * are null.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.ThumbnailTrackSurrogate")
internal data class ThumbnailTrackSurrogate(
    val url: String?,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val id: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val default: Boolean? = null,
)
