/*
 * Decodes a giving-history download payload whose URL sits under an attributes object.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingHistoryDownload(
    @SerialName("attributes") internal val attributes: Attributes
) {
    @Serializable
    data class Attributes(
        @SerialName("download_url") val downloadUrl: String
    )

    /**
     * Exposes the nested URL, since attributes is internal.
     */
    val url: String
        get() = attributes.downloadUrl
}
