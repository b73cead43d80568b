/*
 * Decodes a profile error body whose invalidParameters array lists parameter and message pairs,
 * and exposes it through the shared ErrorResponse interface.
 */
package church.life.lccommon.network.profile.error

import church.life.lccommon.network.common.ErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileErrorResponse(
    @SerialName("invalidParameters") val errors: List<Error>
) : ErrorResponse {
    @Serializable
    data class Error(
        @SerialName("parameter") val parameter: String,
        @SerialName("message") val message: String
    )

    /**
     * Only the first error's message is surfaced, so an empty list yields null; title is always
     * null.
     */
    override val message: String?
        get() = errors.firstOrNull()?.message
    override val title: String?
        get() = null
}
