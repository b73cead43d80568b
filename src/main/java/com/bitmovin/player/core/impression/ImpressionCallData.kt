/*
 * Describes an impression request as a kotlinx-serializable class. The sent field is @Transient,
 * so it is never encoded and decodes to its false default.
 */
package com.bitmovin.player.core.impression

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal class ImpressionCallData(
    val version: String = "3.44.0",
    val domain: String,
    val key: String,
    @SerialName("timestamp") val timestamp: Long? = null,
    val platform: String,
    private val type: String,
    @Transient val sent: Boolean = false,
)
