/*
 * Wraps a list of ad items, empty by default, and hands its encoding to
 * ScheduleSurrogateSerializer.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdItem
import kotlinx.serialization.Serializable

@Serializable(with = ScheduleSurrogateSerializer::class)
internal data class ScheduleSurrogate(val schedule: List<AdItem> = emptyList())
