/*
 * Serializable URL link frame with an optional description and a required url, id and type, under
 * a fixed serial name.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.UrlLinkFrameSurrogate")
internal data class UrlLinkFrameSurrogate(
    val description: String?,
    val url: String,
    val id: String,
    val type: String,
)
