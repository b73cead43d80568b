/*
 * Serializable holder for the image URL of a banner configuration.
 */
package church.life.lccommon.network.banner.model

import kotlinx.serialization.Serializable

@Serializable
data class BannerConfiguration(
    val imageUrl: String,
)
