/*
 * Serializer for SynchronizationConfigEntry with two required elements, a string source and a
 * LiveSynchronizationMethod method. Serialize writes both in index order; deserialize reads them
 * either sequentially or by index, tracks which ones arrived in a bit mask and rejects input
 * missing either. The enum is handled by an EnumSerializer built on each call from the enum's
 * serial name and its values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.live.LiveSynchronizationMethod
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object SynchronizationConfigEntrySerializer : KSerializer<SynchronizationConfigEntry> {

    /**
     * Indices 0 and 1 map to source and method; both are added as non-optional, so neither may be
     * omitted.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.live.SynchronizationConfigEntry",
        null,
        2,
    ).apply {
        addElement("source", false)
        addElement("method", false)
    }

    override fun deserialize(decoder: Decoder): SynchronizationConfigEntry {
        decoder.beginStructure(descriptor).run {
            var source: String? = null
            var method: LiveSynchronizationMethod? = null
            // Bit mask of the elements that were read
            var seen = 0
            if (this.decodeSequentially()) {
                source = this.decodeStringElement(descriptor, 0)
                // null is passed as the previous value because nothing has been read yet in
                // sequential mode.
                method = this.decodeSerializableElement(descriptor, 1, EnumSerializer("com.bitmovin.player.api.live.LiveSynchronizationMethod", LiveSynchronizationMethod.values()), null)
                // 3 means both bits are set: 1 for source and 2 for method.
                seen = 3
            } else {
                while (true) {
                    when (val index = this.decodeElementIndex(descriptor)) {
                        0 -> {
                            source = this.decodeStringElement(descriptor, index)
                            seen = seen or 1
                        }
                        1 -> {
                            // Unlike the sequential branch, this passes the value already held as
                            // the previous value.
                            method = this.decodeSerializableElement(descriptor, index, EnumSerializer("com.bitmovin.player.api.live.LiveSynchronizationMethod", LiveSynchronizationMethod.values()), method)
                            seen = seen or 2
                        }
                        -1 -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            this.endStructure(descriptor)
            // Example: input with only method gives seen = 2; 2 and 3 is 2, not 3, so
            // throwMissingFieldException reports source as missing.
            if ((seen and 3) != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            // Once the mask check passes, both locals are set; the not-null checks turn them into
            // the non-null constructor arguments.
            return SynchronizationConfigEntry(
                source = checkNotNull(source) { "Missing required value for source" },
                method = requireNotNull(method) { "Missing required value for method" },
            )
        }
    }

    override fun serialize(encoder: Encoder, value: SynchronizationConfigEntry) {
        encoder.beginStructure(descriptor).also { composite ->
            composite.encodeStringElement(descriptor, 0, value.source)
            composite.encodeSerializableElement(descriptor, 1, EnumSerializer("com.bitmovin.player.api.live.LiveSynchronizationMethod", LiveSynchronizationMethod.values()), value.method)
        }.endStructure(descriptor)
    }
}
