/*
 * Decodes a JSON error body, taking its message from the "error" key; title defaults to null.
 */
package church.life.lccommon.network.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DefaultErrorResponse(
    @SerialName("title") override val title: String? = null,
    @SerialName("error") override val message: String?
) : ErrorResponse
