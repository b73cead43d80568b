/*
 * Serializable holder for a DRM license URL and optional HTTP headers; the URL is keyed LA_URL,
 * and headers are never written while they hold their null default.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.DrmConfigContainer")
internal data class DrmConfigContainer(
    @SerialName("LA_URL") val licenseUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val headers: List<HttpHeader>? = null,
)
