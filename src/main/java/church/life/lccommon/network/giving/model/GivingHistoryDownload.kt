/*
 * Decodes a giving-history download response, reading the link from the nested "attributes"
 * object's "download_url" key and exposing it as url.
 */
package church.life.lccommon.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingHistoryDownload(
    @SerialName("attributes")
    internal val attributes: Attributes,
) {

    val url: String
        get() = attributes.downloadUrl

    @Serializable
    data class Attributes(
        @SerialName("download_url")
        val downloadUrl: String,
    )
}
