/*
 * A kotlinx.serialization data class implementing ImaAdBreak, so an IMA ad break can be encoded
 * and decoded under a fixed serial name.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import kotlinx.serialization.Contextual
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultImaAdBreakSurrogate")
internal data class DefaultImaAdBreakSurrogate(
    override val replaceContentDuration: Double?,
    override val id: String,
    override val scheduleTime: Double,
    override val fallbackTags: Array<@Contextual AdTag>,
    override val position: String,
    override val skippableAfter: Double?,
    @Contextual override val tag: AdTag,
    override val currentFallbackIndex: Int?,
    override val ads: List<@Polymorphic Ad> = mutableListOf(),
) : ImaAdBreak
