/*
 * Converts an AdSystem to and from a two-element structure, with "name" at index 0 and "version"
 * at index 1, by calling the kotlinx.serialization encoder and decoder API directly. serialize
 * hands off to encodeValue. deserialize reads the elements either in fixed order or by index, then
 * checks that both appeared before building the AdSystem.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.vast.AdSystem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdSystemSerializer : KSerializer<AdSystem> {
    /**
     * Both elements are marked non-optional, so "version" must be present in the input even though
     * its value may be null. The indices declared here are the ones every encode and decode call
     * below uses.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(AdSystem::class.qualifiedName!!, null, 2).apply {
        addElement("name", false)
        addElement("version", false)
    }

    override fun serialize(encoder: Encoder, value: AdSystem) = encodeValue(encoder, value)

    override fun deserialize(decoder: Decoder): AdSystem {
        val dec = decoder.beginStructure(descriptor)
        var name: String? = null
        var version: Any? = null
        // bit n is set once element n has been decoded
        var seenFields = 0
        // In sequential mode the format guarantees every element in index order, so both are read
        // directly and the mask is set to 3 with no lookup.
        if (dec.decodeSequentially()) {
            name = dec.decodeStringElement(descriptor, 0)
            version = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            seenFields = 3
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    0 -> {
                        name = dec.decodeStringElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        version = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, version)
                        seenFields = seenFields or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        // Example: input with only "name" leaves the mask at 1. Since 1 and 3 is 1, not 3, the
        // missing-field exception reports "version".
        if ((seenFields and 3) != 3) {
            throwMissingFieldException(seenFields, 3, descriptor)
        }
        return AdSystem(name as String, version as String?)
    }

    private fun encodeValue(encoder: Encoder, value: AdSystem) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.name)
        enc.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.version)
        enc.endStructure(descriptor)
    }
}
