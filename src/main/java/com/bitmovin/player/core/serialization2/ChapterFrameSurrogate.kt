/*
 * Serializable surrogate that holds the fields of an ID3 chapter frame, including its timing, byte
 * offsets and nested frames, as plain properties under a fixed serial name.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.Id3Frame
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated equals and hashCode compare the subFrames array by identity, so two surrogates
 * holding separate but equal arrays are unequal.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.ChapterFrameSurrogate")
internal data class ChapterFrameSurrogate(

    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<Id3Frame>,
    val subFrameCount: Int,
    val id: String,
    val type: String,
)
