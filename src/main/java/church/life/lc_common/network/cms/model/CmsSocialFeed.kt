package church.life.lc_common.network.cms.model

import kotlinx.serialization.Serializable

/**
 * A social feed item from the CMS. The text, image URLs and link can be null, while the id, feed
 * fields and creation time are required.
 */
@Serializable
data class CmsSocialFeed(
    val id: String,
    val feed_id: String,
    val feed_type: String,
    val created_at: String,
    val text: String?,
    val thumbnailImageUrl: String?,
    val imageUrl: String?,
    val link: String?
)
