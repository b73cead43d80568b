/*
 * POSTs a JSON body holding the single field access_token to the hand-off exchange path.
 */
package church.life.lccommon.network.churchonline.requests

import church.life.lccommon.network.churchonline.responses.ChurchOnlinePostJsonWebTokenResponse
import church.life.lccommon.network.common.ApiRequest
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Exchanges the app's access token for a Church Online JWT, so a web view can sign in without
 * asking again.
 */
class ChurchOnlinePostJsonWebToken(accessToken: String?) : ApiRequest<ChurchOnlinePostJsonWebTokenResponse> {
    override val method: HttpMethod = HttpMethod.Post
    override val path: String = "auth/handoff/exchange"
    override val body: JsonObject = buildJsonObject {
        // A null token is sent as JSON null rather than left out, since JsonPrimitive of a null
        // string gives JsonNull.
        put("access_token", JsonPrimitive(accessToken))
    }
}
