/*
 * Declares the serializable shape of an advertising configuration: a schedule surrogate plus an
 * optional list of IMA UI elements.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.ima.ImaUiElement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays fixed even if this class moves to another package.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.AdvertisingConfigSurrogate")
internal data class AdvertisingConfigSurrogate(
    val schedule: ScheduleSurrogate,
    val imaUiElements: List<ImaUiElement>?,
)
