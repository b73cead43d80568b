/*
 * A serializable AdConfig that holds only a nullable replaceContentDuration, written under the
 * fixed serial name given in the annotation.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultAdConfigSurrogate")
internal data class DefaultAdConfigSurrogate(override val replaceContentDuration: Double?) : AdConfig {
    companion object
}
