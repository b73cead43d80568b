/*
 * Holds a CMS feed response decoded with kotlinx.serialization, where value groups the social and
 * YouVersion entry lists.
 */
package church.life.lc_common.network.cms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CmsFeed(
    val date: String?,
    @SerialName("countsocialfeeds") val count: Int? = 0,
    val value: Value?
)
{
    @Serializable
    data class Value(
        @SerialName("socialfeeds") val social: List<CmsSocialEntry?>? = null,
        @SerialName("youversionfeed") val youVersion: List<CmsYouVersionEntry?>? = null
    )
}
