/*
 * Asks a remote service whether an account exists for an email, picking the base URL from the
 * environment. Both secondary constructors reach the primary one with only STAGING or PRODUCTION,
 * so the DEVELOPMENT placeholder URL is used only when that environment is passed in directly.
 */
package church.life.lc_common.network.account_exists

import church.life.lc_common.network.account_exists.model.AccountExistsCheck
import church.life.lc_common.network.account_exists.requests.AccountExistsGetCheck
import church.life.lc_common.network.common.ApiClient
import church.life.lc_common.network.common.ApiResult
import church.life.lc_common.network.common.Environment
import church.life.lc_common.utils.EnvironmentUtil

class AccountExistsApiClient(val environment: Environment): ApiClient(
    baseUrl = when (environment) {
        Environment.PRODUCTION -> "https://account-exists.api.example"
        Environment.STAGING -> "https://account-exists-staging.api.example"
        // There is no development deployment of this service
        Environment.DEVELOPMENT -> "N/A"
    }
) {
    constructor(): this(EnvironmentUtil.isStaging())

    constructor(
        isStaging: Boolean
    ): this(environment = if (isStaging) Environment.STAGING else Environment.PRODUCTION)


    // Wraps the email in a request object and hands it to the inherited send, returning its
    // ApiResult unchanged.
    suspend fun getCheck(email: String): ApiResult<AccountExistsCheck> {
        val request = AccountExistsGetCheck(email)
        return send(request)
    }
}
