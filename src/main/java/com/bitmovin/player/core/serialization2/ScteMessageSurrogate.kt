/*
 * Holds an SCTE message as a serializable key, optional value and type.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.Serializable

@Serializable
internal data class ScteMessageSurrogate(
    val key: String,
    val value: String?,
    val type: String,
)
