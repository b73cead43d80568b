package com.bitmovin.player.core.serialization2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A surrogate data class for serialization of a [PrivFrame].
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.PrivFrameSurrogate")
internal data class PrivFrameSurrogate(val owner: String, val privateData: ByteArray, val id: String, val type: String)
