/*
 * Serializable holder for a binary frame: a byte array plus id and type strings, under a fixed
 * serial name.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.BinaryFrameSurrogate")
internal data class BinaryFrameSurrogate(
    val data: ByteArray,
    val id: String,
    val type: String,
)
