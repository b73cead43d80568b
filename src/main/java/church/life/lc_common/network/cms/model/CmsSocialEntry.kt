/*
 * One decoded social post: id, feed_id, feed_type and created_at have no defaults, so a missing or
 * null key fails decoding.
 */
package church.life.lc_common.network.cms.model

import kotlinx.serialization.Serializable

@Serializable
data class CmsSocialEntry(
    val id: String,
    val feed_id: String,
    val feed_type: String,
    val created_at: String,
    val text: String?,
    val thumbnailImageUrl: String?,
    val imageUrl: String?,
    val link: String?
)
