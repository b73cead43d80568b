/*
 * Holds a serializable content card: its type, optional images, texts, action URL, colour,
 * tracking parameters and click callback.
 */
package church.life.lccommon.model.content

import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingParameter
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ContentCard(
    val type: ContentCardType,
    val iconUrl: UrlSet? = null,
    val imageUrl: UrlSet? = null,
    val titleText: String = "",
    val descriptionText: String? = null,
    val buttonText: String? = null,
    val actionUrl: String? = null,
    val textColor: String? = null,
    val parameters: Map<TrackingParameter, String?> = mapOf(),
    @Contextual val onClick: (()->Unit)? = null
)
