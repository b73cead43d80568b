/*
 * Top-level serializable CMS response body: status code, item count, optional message and nullable
 * feed list.
 */
package church.life.lc_common.network.cms.responses

import kotlinx.serialization.Serializable

@Serializable
data class CmsBodyResponse(
    val success: Int,
    val count: Int,
    val message: String?,
    val feeds: List<CmsFeedsResponse>?
)
