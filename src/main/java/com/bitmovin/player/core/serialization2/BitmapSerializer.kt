/*
 * Writes a Bitmap as a PNG data URI string, and reading one back always throws
 * NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BitmapSerializer : KSerializer<Bitmap> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("bitmap", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing Bitmap not implemented")
    }

    override fun serialize(encoder: Encoder, value: Bitmap) = encodeValue(encoder, value)

    private fun encodeValue(encoder: Encoder, value: Bitmap) {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality argument of 100. The whole compressed
        // image is buffered in memory before it is encoded.
        value.compress(Bitmap.CompressFormat.PNG, 100, baos)
        // Base64.DEFAULT wraps its output with line breaks, so the encoded part of the data URI
        // contains newlines.
        val encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        encoder.encodeString("data:image/png;base64,$encoded")
    }
}
