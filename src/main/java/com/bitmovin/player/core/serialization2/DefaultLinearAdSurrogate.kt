/*
 * Serializable holder for a linear ad's size, identifiers, URLs, data, duration and skip offset.
 * Its serializer is generated under the given serial name, and data needs a contextual AdData
 * serializer.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdData
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultLinearAdSurrogate")
internal data class DefaultLinearAdSurrogate(
    val width: Int,
    val height: Int,
    val isLinear: Boolean,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    @Contextual val data: AdData?,
    val duration: Double,
    val skippableAfter: Double?,
)
