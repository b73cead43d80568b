/*
 * Deserializes an error body holding a list of errors and reports only the first one through
 * ErrorResponse's message and title.
 */
package church.life.lccommon.network.giving.error

import church.life.lccommon.network.common.ErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingErrorResponse(
    @SerialName("errors")
    val errors: List<Error>,
) : ErrorResponse {
    /**
     * This is null when errors is empty, and any later errors are ignored.
     */
    override val message: String?
        get() = errors.firstOrNull()?.detail

    override val title: String?
        get() = errors.firstOrNull()?.title

    @Serializable
    data class Error(
        @SerialName("status")
        val status: Int,
        @SerialName("title")
        val title: String,
        @SerialName("detail")
        val detail: String,
    )
}
