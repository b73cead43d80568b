/*
 * Wraps a single URL string as a serializable value whose encoded name comes from SerialName
 * rather than its package.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.AdItemPropertyUrl")
internal data class AdItemPropertyUrl(val url: String)
