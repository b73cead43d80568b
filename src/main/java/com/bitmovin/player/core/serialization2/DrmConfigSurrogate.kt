/*
 * Builds the serialized DRM shape from constructor inputs marked @Transient, so only the derived
 * widevine and clearkey properties are written. Exactly one of them is non-null: widevine is built
 * from the license URL and headers, while ClearKey entries pass through with
 * ClearKeyConfigEntrySerializer.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DrmConfigSurrogate")
internal data class DrmConfigSurrogate(
    @Transient
    val licenseUrl: String? = null,
    @Transient
    val httpHeaders: Map<String, String>? = null,
    @Transient
    val clearKeyConfigEntries: List<ClearKeyConfigEntry>? = null,
) {
    // Widevine is only described when no ClearKey entries are given.
    @SerialName("widevine")
    val widevine: DrmConfigContainer? = when (clearKeyConfigEntries) {
        // The header map becomes a list of pairs. For example, {"A":"1"} gives
        // [HttpHeader("A","1")], and a null map stays null.
        null -> {
            DrmConfigContainer(
                licenseUrl = licenseUrl,
                headers = httpHeaders?.map { HttpHeader(it.key, it.value) },
            )
        }
        else -> null
    }

    /**
     * This is null whenever widevine is in use, since both read the same input.
     */
    @SerialName("clearkey")
    val clearKeyEntries: List<@Serializable(with = ClearKeyConfigEntrySerializer::class) ClearKeyConfigEntry>? =
        clearKeyConfigEntries
}
