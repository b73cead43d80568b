/*
 * Points the shared ApiClient at an account-existence service and exposes one suspending check
 * that sends an AccountExistsGetCheck built from an email.
 */
package church.life.lccommon.network.accountexists

import church.life.lccommon.network.accountexists.requests.AccountExistsGetCheck
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil

class AccountExistsApiClient(
    val environment: Environment
) : ApiClient(
    baseUrl = when (environment) {
        Environment.PRODUCTION -> "https://account-exists.apis.example"
        Environment.STAGING -> "https://account-exists-staging.apis.example"
        Environment.DEVELOPMENT -> "https://account-exists-develop.apis.example"
    }
) {
    constructor() : this(EnvironmentUtil.current)

    suspend fun getCheck(email: String) =
        send(AccountExistsGetCheck(email))
}
