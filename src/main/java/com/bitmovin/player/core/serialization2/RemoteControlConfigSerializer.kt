/*
 * Serializes RemoteControlConfig into a flat structure of string elements whose names come from
 * the value itself. The receiver stylesheet URL comes first, when set, followed by one element per
 * customReceiverConfig key. A descriptor is built for each call to supply those names, while the
 * structure is opened and closed with the surrogate's fixed descriptor. Deserialization always
 * throws.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.casting.RemoteControlConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RemoteControlConfigSerializer : KSerializer<RemoteControlConfig> {
    /**
     * The public descriptor is the surrogate's, so it does not list the per-value keys written by
     * serialize.
     */
    override val descriptor: SerialDescriptor = RemoteControlConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: RemoteControlConfig) {
        // The stylesheet URL is left out when the custom config already has a
        // receiverStylesheetUrl key, so that name appears only once.
        val hasReceiverStylesheetUrl = value.receiverStylesheetUrl != null &&
            !value.customReceiverConfig.containsKey("receiverStylesheetUrl")
        // Element names depend on the value: the stylesheet URL first, then every custom config key
        val dynamicDescriptor = buildClassSerialDescriptor("RemoteControlConfigSerializer") {
            if (hasReceiverStylesheetUrl) {
                element<String>("receiverStylesheetUrl")
            }
            value.customReceiverConfig.keys.forEach { key ->
                element<String>(key)
            }
        }

        val staticDescriptor = RemoteControlConfigSurrogate.serializer().descriptor
        val compositeEncoder = encoder.beginStructure(staticDescriptor)
        // Offset of the first custom key. It is 1 when the stylesheet element takes index 0, and 0
        // otherwise.
        var customConfigDescriptorIndex = 0
        if (hasReceiverStylesheetUrl) {
            compositeEncoder.encodeStringElement(
                dynamicDescriptor,
                0,
                value.receiverStylesheetUrl.toString()
            )
            customConfigDescriptorIndex++
        }
        // Keys are iterated in the same order as in the descriptor builder, so the indices match.
        // For example, with a URL and keys a and b, the URL goes to 0, a to 1 and b to 2; without
        // a URL, a goes to 0 and b to 1.
        value.customReceiverConfig.keys.forEachIndexed { index, key ->
            compositeEncoder.encodeStringElement(
                dynamicDescriptor,
                index + customConfigDescriptorIndex,
                value.customReceiverConfig[key].toString()
            )
        }
        compositeEncoder.endStructure(staticDescriptor)
    }

    /**
     * Returns Nothing because any attempt to decode throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing RemoteControlConfig not implemented")
    }
}
