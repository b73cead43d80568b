/*
 * Serializable record of an audio track's fields under a fixed serial name. Roles are resolved
 * contextually, so the format's module must supply a MediaTrackRole serializer.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.MediaTrackRole
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.AudioTrackSurrogate")
internal data class AudioTrackSurrogate(
    val url: String?,
    val label: String?,
    val id: String,
    val default: Boolean,
    val lang: String?,
    val roles: List<@Contextual MediaTrackRole>
)
