/*
 * Describes a password-realm login: a POST to oauth/token whose body carries the user's email and
 * password with the requested audience and scope, and whose response is expected to decode into
 * Auth0Token.
 */
package church.life.lc_common.network.auth0.requests

import church.life.lc_common.network.auth0.model.Auth0Token
import church.life.lc_common.network.common.ApiRequest

import io.ktor.http.HttpMethod

class Auth0PostToken(
    val email: String,
    val password: String,
    val audience: String,
    val scope: String
) : ApiRequest<Auth0Token> {
    override val method: HttpMethod
        get() = HttpMethod.Post
    override val path = "oauth/token"
    /**
     * A getter, so a fresh map is built from the constructor values on every access.
     */
    override val body: Map<String, Any?>
        get() = mapOf(
            "grant_type" to "http://auth0.com/oauth/grant-type/password-realm",
            "realm" to "Username-Password-Authentication",
            "audience" to audience,
            "scope" to scope,
            "username" to email,
            "password" to password
        )
}
