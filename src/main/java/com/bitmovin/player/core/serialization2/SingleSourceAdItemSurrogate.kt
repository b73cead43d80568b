/*
 * Defines a private surrogate holding an ad item's client, offset and tag, with a hand-written
 * serializer in the shape of a plugin-generated one. The @Serializable annotation and the
 * companion serializer() both point at the same object, whose descriptor lists the three elements
 * at indices 0 to 2. Deserialize reads them either sequentially or by index, tracks which arrived
 * in a three-bit mask and rejects incomplete input. Serialize opens a structure and delegates the
 * element writes to writeSelf.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SingleSourceAdItemSurrogate.SingleSourceAdItemSurrogateSerializer::class)
private data class SingleSourceAdItemSurrogate(
    private val client: AdSourceType,
    private val offset: String,
    private val tag: String,
) {
    @OptIn(InternalSerializationApi::class)
    object SingleSourceAdItemSurrogateSerializer : GeneratedSerializer<SingleSourceAdItemSurrogate> {

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.bitmovin.player.json.serializers.SingleSourceAdItemSurrogate",
        ) {
            element("client", AdSourceType.serializer().descriptor)
            element<String>("offset")
            element<String>("tag")
        }

        /**
         * Listed in descriptor element order: index 0 is the enum serializer, indices 1 and 2 are
         * strings.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            AdSourceType.serializer(),
            String.serializer(),
            String.serializer(),
        )

        override fun deserialize(decoder: Decoder): SingleSourceAdItemSurrogate {
            val dec: CompositeDecoder = decoder.beginStructure(descriptor)
            var flag = true
            var index = 0
            // Bits 0, 1 and 2 mark client, offset and tag; all three set gives 7.
            var bitMask0 = 0
            var local0: AdSourceType? = null
            var local1: String? = null
            var local2: String? = null
            if (dec.decodeSequentially()) {
                // All elements arrive in declaration order
                local0 = dec.decodeSerializableElement(
                    descriptor,
                    0,
                    AdSourceType.serializer(),
                    null
                )
                local1 = dec.decodeStringElement(descriptor, 1)
                local2 = dec.decodeStringElement(descriptor, 2)
                // Sequential mode reads every element, so all three bits are set at once.
                bitMask0 = 7
            } else {
                while (flag) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> flag = false
                        0 -> {
                            index = 0
                            bitMask0 = bitMask0 or (1 shl 0)
                            // The earlier client is passed as the old value, so a duplicate client
                            // key is decoded again over it.
                            local0 = dec.decodeSerializableElement(
                                descriptor,
                                index,
                                AdSourceType.serializer(),
                                local0
                            )
                        }

                        1 -> {
                            index = 1
                            bitMask0 = bitMask0 or (1 shl 1)
                            local1 = dec.decodeStringElement(descriptor, index)
                        }

                        2 -> {
                            index = 2
                            bitMask0 = bitMask0 or (1 shl 2)
                            local2 = dec.decodeStringElement(descriptor, index)
                        }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            dec.endStructure(descriptor)
            // Every element is required
            if (7 != (bitMask0 and 7)) {
                // For input with only offset and tag, bitMask0 is 6, and 6 and 7 gives 6, so this
                // throws naming client as missing.
                throwMissingFieldException(bitMask0, 7, descriptor)
            }
            // The mask check proved each element was decoded, so the three unwraps find values.
            return SingleSourceAdItemSurrogate(local0!!, local1!!, local2!!)
        }

        override fun serialize(encoder: Encoder, value: SingleSourceAdItemSurrogate) {
            encoder.beginStructure(descriptor).also {
                // writeSelf emits only the elements; opening and closing the structure stays here.
                SingleSourceAdItemSurrogate.writeSelf(value, it, descriptor)
            }.endStructure(descriptor)
        }
    }

    companion object {
        fun serializer(): KSerializer<SingleSourceAdItemSurrogate> =
            SingleSourceAdItemSurrogateSerializer

        @Suppress("All")
        @JvmStatic
        fun writeSelf(
            self_: SingleSourceAdItemSurrogate,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            var index = 0
            output.encodeSerializableElement(
                serialDesc,
                index,
                AdSourceType.serializer(),
                self_.client,
            )
            index = 1
            output.encodeStringElement(serialDesc, index, self_.offset)
            index = 2
            output.encodeStringElement(serialDesc, index, self_.tag)
        }
    }
}
