package church.life.lccommon.network.banner.requests

import church.life.lccommon.network.banner.model.BannerItem
import church.life.lccommon.network.common.ApiRequest
import rs.l1_2
import rs.q

/**
 * A "type" key in keywords replaces the type argument, since later keys win in plus.
 */
class BannerGetBannerItem(val type: String, private val keywords: Map<String, String>): ApiRequest<BannerItem> {
    override val method = l1_2.b.c()
    override val path = "find"

    override val parameters
        get() = mapOf("type" to type).plus(keywords)

    /**
     * A null body stays null.
     */
    override fun transform(response: BannerItem): BannerItem =
        response.copy(
            body = response.body?.copy(
                image = response.body?.image?.q()
            )
        )
}
