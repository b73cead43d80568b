/*
 * Chooses the Auth0 base URL and client id from one environment fixed at construction; staging and
 * development share a tenant. postToken packs the credentials and client id into one request and
 * sends it through ApiClient.
 */
package church.life.lccommon.network.auth0

import church.life.lccommon.network.auth0.model.Auth0Token
import church.life.lccommon.network.auth0.requests.Auth0PostToken
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil

/**
 * Client for the Auth0 tenant of the environment; its base URL is also the Auth0 domain.
 */
class Auth0ApiClient(val environment: Environment) : ApiClient(
    when (environment) {
        Environment.PRODUCTION -> "https://login.app.example"
        /**
         * Development shares the staging tenant, so its tokens come from there too.
         */
        Environment.STAGING, Environment.DEVELOPMENT -> "https://login-staging.app.example"
    }
) {
    // Reads the current environment once, so later changes don't affect this instance.
    constructor() : this(EnvironmentUtil.current)

    // This is a getter, but environment never changes, so every call gives the same id.
    val clientId: String
        get() = when (environment) {
            Environment.PRODUCTION -> "YOUR_AUTH0_CLIENT_ID"
            Environment.STAGING, Environment.DEVELOPMENT -> "YOUR_AUTH0_STAGING_CLIENT_ID"
        }

    /**
     * Password login: exchanges an e-mail and password for tokens.
     */
    suspend fun postToken(email: String, password: String, audience: String, scope: String): ApiResult<Auth0Token> =
        send(Auth0PostToken(email, password, audience, scope, clientId))
}
