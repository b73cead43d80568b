/*
 * A GET request whose plain-text result has surrounding quotes stripped.
 */
package church.life.lccommon.network.rock.requests

import church.life.lccommon.network.common.ApiRequest
import io.ktor.http.HttpMethod

class RockGetCurrentPersonImpersonationToken : ApiRequest<String> {
    override val method: HttpMethod = HttpMethod.Get

    override val path: String = "api/People/GetCurrentPersonImpersonationToken"

    /**
     * Trims only leading and trailing double quotes, then removes every TokenProhibited, so
     * "\"TokenProhibited\"" yields an empty string.
     */
    override fun transform(response: String): String = response
        .trim { it == '\"' }
        .replace("TokenProhibited", "")
}
