package church.life.lccommon.network.banner.requests

import church.life.lccommon.network.common.ApiRequest
import ps.b_2
import rs.l1_2

class BannerGetImpression(val id: String): ApiRequest<b_2> {
    override val method = l1_2.b.c()
    override val path = "impression"

    /**
     * Rebuilt on each read; the id is sent under "_id".
     */
    override val parameters
        get() = mapOf("_id" to id)
}
