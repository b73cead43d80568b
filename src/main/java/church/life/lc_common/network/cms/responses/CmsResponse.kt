/*
 * Holds the deserialized CMS reply, where the outer response, its message and its feed list may
 * each be absent.
 */
package church.life.lc_common.network.cms.responses

import church.life.lc_common.network.cms.model.CmsFeed
import kotlinx.serialization.Serializable

@Serializable
data class CmsResponse(
    val response: Response?
)
{

    @Serializable
    data class Response(
        val success: Int,
        val count: Int,
        val message: String?,
        val feeds: List<CmsFeed>?
    )

}
