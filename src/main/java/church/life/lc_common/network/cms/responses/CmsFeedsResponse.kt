/*
 * Serializable feed entry pairing a date string and social-feed count with its payload.
 */
package church.life.lc_common.network.cms.responses

import kotlinx.serialization.Serializable

@Serializable
data class CmsFeedsResponse(
    val date: String?,
    val countsocialfeeds: Int? = 0,
    val value: CmsFeedValueResponse?
)
