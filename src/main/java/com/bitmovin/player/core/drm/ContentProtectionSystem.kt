/*
 * Names the three content protection systems, each serialized under the lowercase name in its
 * SerialName.
 */
package com.bitmovin.player.core.drm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ContentProtectionSystem {
    @SerialName("widevine")
    Widevine,
    @SerialName("playready")
    Playready,
    @SerialName("clearkey")
    Clearkey
}
