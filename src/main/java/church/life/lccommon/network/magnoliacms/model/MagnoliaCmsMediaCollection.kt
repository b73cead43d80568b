/*
 * Models a media collection decoded from CMS JSON with kotlinx.serialization, mapping the CMS's
 * "@"-prefixed and differently cased keys onto Kotlin properties. Nullable fields default to null,
 * so their keys may be absent; the rest must be present or decoding fails. The computed resources
 * list gathers the Bible plan link and up to three additional resources into MediaResource
 * entries.
 */
package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.model.media.MediaResource
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsMediaCollection(
    @SerialName("@id")
    val id: String,
    @SerialName("@path")
    val path: String,
    val title: String,
    val description: String? = null,
    @SerialName("promo_url")
    val promoUrl: String? = null,
    @SerialName("openURL")
    val openUrl: String? = null,
    val shareableUrl: String? = null,
    @SerialName("biblePlanURL")
    val resourcesUrl: String? = null,
    @SerialName("spotifyURL")
    val spotifyUrl: String? = null,
    @SerialName("appleMusicURL")
    val appleMusicUrl: String? = null,
    @SerialName("itunesURL")
    val itunesUrl: String? = null,
    @SerialName("amazonMusicURL")
    val amazonMusicUrl: String? = null,
    @SerialName("pandoraURL")
    val pandoraUrl: String? = null,
    @SerialName("youtubeURL")
    val youtubeUrl: String? = null,
    @SerialName("amazonMusicUnlimitedURL")
    val amazonMusicUnlimitedUrl: String? = null,
    val startDate: String,
    val slug: String,
    @SerialName("@nodeType")
    val collectionType: String,
    val hasPromoVideo: Boolean? = null,
    val channelImageList: ChannelImageList,
    val additionalResources: MagnoliaCmsAdditionalResources? = null,
    val mediaItems: MagnoliaCmsResponse<MagnoliaCmsMediaItem>? = null
) {
    /**
     * Image URLs read from the CMS's "_public" keys; any of them may be missing.
     */
    @Serializable
    data class ChannelImageList(
        @SerialName("albumImage_public")
        val albumImage: String? = null,
        @SerialName("superHeroImage_public")
        val superHeroImage: String? = null,
        @SerialName("cinemaImage_public")
        val cinemaImage: String? = null,
        @SerialName("landscapeImage_public")
        val landscapeImage: String? = null
    )

    /**
     * Serialized as the lowercase strings "asset" and "url" rather than the constant names.
     */
    @Serializable
    enum class Field {
        @SerialName("asset")
        ASSET,

        @SerialName("url")
        URL,
    }

    /**
     * Rebuilt on every access: the Bible plan entry first, then additional resources in slot order
     * 0, 1, 2.
     */
    val resources: List<MediaResource>
        get() = buildList {
            // resourcesUrl is decoded from "biblePlanURL", which is why this entry gets a fixed
            // title.
            resourcesUrl?.let { add(MediaResource("Bible Plans", it)) }

            val resources = listOfNotNull(
                additionalResources?.additionalResources0,
                additionalResources?.additionalResources1,
                additionalResources?.additionalResources2,
            )

            for (resource in resources) {
                // A link wins over an asset; with link null and asset "a.pdf", url becomes
                // "a.pdf".
                val url = resource.link ?: resource.asset
                val title = resource.text

                // Entries without a title, or with neither link nor asset, are dropped, so the
                // list can be empty.
                if (title != null && url != null) {
                    add(
                        MediaResource(
                            title,
                            url
                        )
                    )
                }
            }
        }
}
