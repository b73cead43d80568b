/*
 * Serializable shape of a multi-source ad item: the ad client type, an offset string and a list of
 * AdItemPropertyUrl tags, under a fixed serial name.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.MultiSourceAdItemSurrogate")
internal data class MultiSourceAdItemSurrogate(
    val client: AdSourceType,
    val offset: String,
    val tag: List<AdItemPropertyUrl>,
)
