package church.life.lccommon.network.rock.requests

import church.life.lccommon.network.common.ApiRequest
import rs.l1_2

class RockGetCurrentPersonImpersonationToken : ApiRequest<String> {
    override val method: l1_2 = l1_2.b.c()

    override val path: String = "api/People/GetCurrentPersonImpersonationToken"

    /**
     * Strips the JSON quotes from the raw body, and a TokenProhibited reply becomes an empty
     * token.
     */
    override fun transform(response: String): String = response
        .trim { it == '\"' }
        .replace("TokenProhibited", "")
}
