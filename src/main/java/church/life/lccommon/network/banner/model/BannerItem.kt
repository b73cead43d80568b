/*
 * Serializable model of one banner entry, where the optional fields default to null so JSON that
 * lacks them still decodes.
 */
package church.life.lccommon.network.banner.model

import kotlinx.serialization.Serializable

@Serializable
data class BannerItem(
    val id: String,

    val uuid: String,

    val type: String,

    val title: String,

    val body: BannerItemBody? = null,
    val callToAction: String? = null,

    val url: String? = null,
) {
    /**
     * Nested body whose image and content may each be missing.
     */
    @Serializable
    data class BannerItemBody(
        val image: String? = null,

        val content: String? = null,
    )
}
