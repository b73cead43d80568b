/*
 * Describes a POST to oauth/token that trades an email and password for an Auth0Token. Path and
 * method are fixed getters, while the JSON body is filled from the constructor values.
 */
package church.life.lccommon.network.auth0.requests

import church.life.lccommon.network.auth0.model.Auth0Token
import church.life.lccommon.network.common.ApiRequest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import io.ktor.http.HttpMethod

class Auth0PostToken(
    val email: String,
    val password: String,
    val audience: String,
    val scope: String,
    val clientId: String?,
) : ApiRequest<Auth0Token> {
    override val path: String get() = "oauth/token"
    override val method: HttpMethod get() = HttpMethod.Post
    /**
     * Built once when the object is created, so later reads always return that same body.
     */
    override val body: JsonObject = buildJsonObject {
        put("grant_type", JsonPrimitive("http://auth0.com/oauth/grant-type/password-realm"))
        put("realm", JsonPrimitive("Username-Password-Authentication"))
        put("audience", JsonPrimitive(audience))
        put("scope", JsonPrimitive(scope))
        // The email is sent under the username key.
        put("username", JsonPrimitive(email))
        put("password", JsonPrimitive(password))
        // A null clientId is sent as an explicit JSON null under client_id rather than left out.
        put("client_id", JsonPrimitive(clientId))
    }
}
