/*
 * Talks to the stream host: the token, defaulting to the environment's, goes to the base client,
 * and getJsonWebToken sends it in a ChurchOnlinePostJsonWebToken request.
 */
package church.life.lccommon.network.churchonline

import church.life.lccommon.network.churchonline.requests.ChurchOnlinePostJsonWebToken
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.utils.EnvironmentUtil

class ChurchOnlineApiClient(
    accessToken: String? = EnvironmentUtil.accessToken
): ApiClient("https://stream.example", accessToken) {
    suspend fun getJsonWebToken() =
        send(
            ChurchOnlinePostJsonWebToken(accessToken = accessToken)
        )
}
