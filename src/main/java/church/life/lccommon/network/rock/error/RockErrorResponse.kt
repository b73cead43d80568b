package church.life.lccommon.network.rock.error

import church.life.lccommon.network.common.ErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Rock API error body; the message is read from the `Message` field.
 */
@Serializable
public data class RockErrorResponse(
    override val title: String? = null,
    @SerialName("Message")
    override val message: String?,
) : ErrorResponse
