/*
 * Carries one image URL per screen density, under Android and iOS names, decoded by
 * kotlinx.serialization through the SerialName keys.
 */
package church.life.lccommon.network.lc.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All seven keys have no default and are non-null, so JSON that lacks any of them, or holds null
 * for one, fails to decode.
 */
@Serializable
data class LcImages(
    @SerialName("mdpi")
    val mdpi: String,
    @SerialName("xxhdpi")
    val xxhdpi: String,
    @SerialName("hdpi")
    val hdpi: String,
    @SerialName("xhdpi")
    val xhdpi: String,
    @SerialName("ios2x")
    val ios2x: String,
    @SerialName("ios3x")
    val ios3x: String,
    @SerialName("ios1x")
    val ios1x: String,
) {
    companion object {
        /**
         * Copies the given url into every density field unchanged.
         */
        fun generate(url: String): LcImages =
            LcImages(
                mdpi = url,
                xxhdpi = url,
                hdpi = url,
                xhdpi = url,
                ios2x = url,
                ios3x = url,
                ios1x = url,
            )
    }
}
