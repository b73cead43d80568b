package com.bitmovin.player.core.serialization2

import android.graphics.Bitmap
import com.bitmovin.player.media.subtitle.vtt.VttProperties
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Surrogate used to serialize a CueEvent. The Bitmap property `image`
 * is treated as an optional value.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.CueEventSurrogate")
private data class CueEventSurrogate(
    /**
     * Start of the cue.
     */
    private val start: Double,
    /**
     * End of the cue.
     */
    private val end: Double,
    /**
     * Text for this cue.
     */
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    private val text: String? = null,
    /**
     * The html data for this cue.
     */
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    private val html: String? = null,
    /**
     * The image, if existing for this cue.
     */
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Contextual
    private val image: Bitmap? = null,
    /**
     * VTT properties of this cue.
     */
    @Contextual
    private val vtt: VttProperties
)
