/*
 * Serializable thumbnail entry holding a start and end time, a url held as an android Uri, a text,
 * and an optional region given by x, y, w and h. The Uri is marked contextual, so a contextual
 * serializer for Uri must be registered in the serializers module of the format used. The region
 * properties use -1 as their default and clamp any negative value to -1. With EncodeDefault NEVER,
 * a region value equal to -1 is left out of the output even when the format encodes defaults.
 */
package com.bitmovin.player.core.serialization2

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.ThumbnailSurrogate")
internal class ThumbnailSurrogate(
    val start: Double,
    val end: Double,
    @Contextual
    @SerialName("url")
    val uri: Uri,
    val text: String,
) {
    // Negative values are stored as -1, which is never written out
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var x: Int = -1
        set(value) {
            // Example: setting x = -5 stores -1, and that value is then omitted on encode.
            field = if (value < 0) -1 else value
        }

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var y: Int = -1
        set(value) {
            field = if (value < 0) -1 else value
        }

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("w")
    var width: Int = -1
        set(value) {
            field = if (value < 0) -1 else value
        }

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("h")
    var height: Int = -1
        set(value) {
            field = if (value < 0) -1 else value
        }

    constructor(
        start: Double,
        end: Double,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        uri: Uri,
        text: String,
    ) : this(start, end, uri, text) {
        // Assigning after the primary constructor goes through the setters, so negative region
        // arguments are clamped here too.
        this.x = x
        this.y = y
        this.width = width
        this.height = height
    }
}
