/*
 * Holds the three values stored for a piece of offline content: a SourceConfig, a content ID and a
 * root folder. It gives them a compact serial form under the keys "a", "b" and "c". The nested
 * Serializer writes and reads that structure by element index, using a contextual serializer from
 * the companion for the SourceConfig and plain strings for the other two. deserialize accepts the
 * elements in any order but requires all three before constructing the surrogate.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = V2OfflineContentSurrogate.Serializer::class)
internal data class V2OfflineContentSurrogate(
    @SerialName("a") val sourceConfig: SourceConfig,
    @SerialName("b") val contentID: String,
    @SerialName("c") val rootFolder: String,
) {
    companion object {
        /**
         * Looks up the SourceConfig serializer in the format's serializers module at runtime, so
         * SourceConfig must be registered there for this class to serialize.
         */
        private val drmSchemeSerializer = ContextualSerializer(SourceConfig::class, null, emptyArray())
    }

    object Serializer : GeneratedSerializer<V2OfflineContentSurrogate> {
        override val descriptor = PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.json.serializers.V2OfflineContentSurrogate",
            this,
            3
        ).apply {
            addElement("a", false)
            addElement("b", false)
            addElement("c", false)
        }

        override fun serialize(encoder: Encoder, value: V2OfflineContentSurrogate) = encodeValue(encoder, value)

        override fun deserialize(decoder: Decoder): V2OfflineContentSurrogate {
            val dec = decoder.beginStructure(descriptor)
            var sourceConfig: Any? = null
            var contentID: Any? = null
            var rootFolder: Any? = null
            // bit n is set once element n has been decoded
            var seenFields = 0
            // Sequential mode reads indices 0, 1 and 2 in order and sets all three bits, giving 7.
            if (dec.decodeSequentially()) {
                sourceConfig = dec.decodeSerializableElement(descriptor, 0, drmSchemeSerializer, null)
                contentID = dec.decodeStringElement(descriptor, 1)
                rootFolder = dec.decodeStringElement(descriptor, 2)
                seenFields = 7
            } else {
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        0 -> {
                            sourceConfig = dec.decodeSerializableElement(descriptor, 0, drmSchemeSerializer, sourceConfig)
                            seenFields = seenFields or 1
                        }
                        1 -> {
                            contentID = dec.decodeStringElement(descriptor, 1)
                            seenFields = seenFields or 2
                        }
                        2 -> {
                            rootFolder = dec.decodeStringElement(descriptor, 2)
                            seenFields = seenFields or 4
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            dec.endStructure(descriptor)
            // Example: input with only "b" and "c" gives 2 or 4 = 6. Since 6 and 7 is 6, not 7,
            // the exception reports "a" as missing.
            if ((seenFields and 7) != 7) {
                throwMissingFieldException(seenFields, 7, descriptor)
            }
            return V2OfflineContentSurrogate(sourceConfig as SourceConfig, contentID as String, rootFolder as String)
        }

        /**
         * Listed in element index order, matching the serializers used in encodeValue and
         * deserialize.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            drmSchemeSerializer,
            StringSerializer,
            StringSerializer,
        )

        private fun encodeValue(encoder: Encoder, value: V2OfflineContentSurrogate) {
            val enc = encoder.beginStructure(descriptor)
            enc.encodeSerializableElement(descriptor, 0, drmSchemeSerializer, value.sourceConfig)
            enc.encodeStringElement(descriptor, 1, value.contentID)
            enc.encodeStringElement(descriptor, 2, value.rootFolder)
            enc.endStructure(descriptor)
        }
    }
}
