/*
 * Serializable holder for an optional receiver stylesheet URL, under a fixed serial name that does
 * not follow its package.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is required because EncodeDefault is an experimental kotlinx.serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.RemoteControlConfigSurrogate")
internal data class RemoteControlConfigSurrogate(
    // Only written when set, regardless of the format's encodeDefaults setting
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val receiverStylesheetUrl: String? = null,
)
