/*
 * Builds a GET find request for one banner item and URL-path-encodes the returned body's image
 * value before handing the item back.
 */
package church.life.lccommon.network.banner.requests

import church.life.lccommon.network.banner.model.BannerItem
import church.life.lccommon.network.common.ApiRequest
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLPath

class BannerGetBannerItem(val type: String, private val keywords: Map<String, String>): ApiRequest<BannerItem> {
    override val method = HttpMethod.Get
    override val path = "find"

    /**
     * Keywords are merged after type, so a keyword named type overrides it.
     */
    override val parameters
        get() = mapOf("type" to type).plus(keywords)

    override fun transform(response: BannerItem): BannerItem =
        response.copy(
            body = response.body?.copy(
                image = response.body?.image?.encodeURLPath()
            )
        )
}
