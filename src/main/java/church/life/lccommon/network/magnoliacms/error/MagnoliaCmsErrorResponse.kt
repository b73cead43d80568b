/*
 * Decodes a CMS error body shaped as {"error": {"code", "message"}} and adapts it to the shared
 * ErrorResponse contract.
 */
package church.life.lccommon.network.magnoliacms.error

import church.life.lccommon.network.common.ErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsErrorResponse(
    @SerialName("error")
    val error: Error,
) : ErrorResponse {
    @Serializable
    data class Error(
        @SerialName("code")
        val code: String,
        @SerialName("message")
        val message: String,
    )

    /**
     * Always null, because this payload has no title field, so callers get only the message.
     */
    override val title: String?
        get() = null

    override val message: String
        get() = error.message
}
