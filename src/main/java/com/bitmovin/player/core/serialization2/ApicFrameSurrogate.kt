/*
 * Serializable record of a frame's MIME type, optional description, picture type, picture bytes,
 * id and type, stored under the fixed serial name below.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.ApicFrameSurrogate")
internal data class ApicFrameSurrogate(
    val mimeType: String,
    val description: String?,
    val pictureType: Int,
    val pictureData: ByteArray,
    val id: String,
    val type: String,
)
