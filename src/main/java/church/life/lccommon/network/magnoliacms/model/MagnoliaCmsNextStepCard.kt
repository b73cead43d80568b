/*
 * Decodes a next-step card from CMS JSON, renaming the small and large background images to mobile
 * and tablet image URLs; only those two images and the text color accept null.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsNextStepCard(
    @SerialName("name") val name: String,
    @SerialName("titleText") val titleText: String,
    @SerialName("buttonText") val buttonText: String,
    @SerialName("publicBackgroundImageSm") val mobileImageUrl: String?,
    @SerialName("publicBackgroundImageLg") val tabletImageUrl: String?,
    @SerialName("textColor") val textColor: String?
)
