/*
 * Describes one GET for ApiClient to send. It has no parameters or body, so the path alone carries
 * the query.
 */
package church.life.lccommon.network.accountexists.requests

import church.life.lccommon.network.accountexists.model.AccountExistsCheck
import church.life.lccommon.network.common.ApiRequest
import io.ktor.http.HttpMethod

/**
 * Asks whether an account exists for the e-mail, which goes into the path as given.
 */
class AccountExistsGetCheck(email: String) : ApiRequest<AccountExistsCheck> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "check/$email"
}
