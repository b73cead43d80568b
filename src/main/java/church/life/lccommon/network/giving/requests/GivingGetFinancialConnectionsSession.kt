/*
 * A plain GET with no parameters or body, decoded into GivingFinancialConnectionsSession.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingFinancialConnectionsSession
import io.ktor.http.HttpMethod

/**
 * Reads a Stripe Financial Connections session for linking a bank account.
 */
@Suppress("DEPRECATION")
class GivingGetFinancialConnectionsSession : ApiRequest<GivingFinancialConnectionsSession> {
    override val method: HttpMethod = HttpMethod.Get
    /**
     * The type is inferred as String from the literal, which matches the interface.
     */
    override val path = "financial_connections_session"
}
