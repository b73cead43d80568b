/*
 * Serializable payload of one feed entry, holding separate social and YouVersion feed lists.
 */
package church.life.lc_common.network.cms.responses

import church.life.lc_common.network.cms.model.CmsSocialFeed
import church.life.lc_common.network.cms.model.CmsYouVersionFeed
import kotlinx.serialization.Serializable

@Serializable
data class CmsFeedValueResponse(
    val socialfeeds: List<CmsSocialFeed?>? = null,
    val youversionfeed: List<CmsYouVersionFeed?>? = null
)
