/*
 * Maps any DrmConfig to and from a DrmConfigSurrogate, which is the form actually encoded.
 * Serialization chooses the surrogate's shape from the runtime type. Deserialization picks the
 * config type according to which surrogate fields are filled.
 */
package com.bitmovin.player.core.serialization2

import android.annotation.SuppressLint
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [DrmConfig] which uses a surrogate class to determine
 * the actual serialization format.
 */
internal object DrmConfigSerializer : KSerializer<DrmConfig> {
    override val descriptor: SerialDescriptor = DrmConfigSurrogate.serializer().descriptor

    @SuppressLint("NewApi")
    override fun deserialize(decoder: Decoder): DrmConfig {
        val surrogate = decoder.decodeSerializableValue(DrmConfigSurrogate.serializer())

        // Non-null clear-key entries select ClearKeyConfig. Every other input becomes a
        // WidevineConfig, even one with no widevine data, in which case its license URL and
        // headers stay null.
        return if (surrogate.clearKeyEntries != null) {
            ClearKeyConfig(entries = *surrogate.clearKeyEntries.toTypedArray())
        } else {
            WidevineConfig(licenseUrl = surrogate.widevine?.licenseUrl).apply {
                // Headers arrive as a list of name/value pairs; associate keeps the last value for
                // a repeated name.
                httpHeaders = surrogate.widevine?.headers?.associate { it.name to it.value }?.toMutableMap()
            }
        }
    }

    override fun serialize(encoder: Encoder, value: DrmConfig) {
        val surrogate = when (value) {
            is ClearKeyConfig -> DrmConfigSurrogate(licenseUrl = null, httpHeaders = null, clearKeyConfigEntries = value.entries.toList())
            else -> DrmConfigSurrogate(licenseUrl = value.licenseUrl, httpHeaders = value.httpHeaders)
        }
        encoder.encodeSerializableValue(DrmConfigSurrogate.serializer(), surrogate)
    }
}
