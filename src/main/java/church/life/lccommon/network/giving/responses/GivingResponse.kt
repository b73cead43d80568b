/*
 * Decodes any JSON object whose payload sits under a data key.
 */
package church.life.lccommon.network.giving.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingResponse<T: Any>(
    @SerialName("data")
    val data: T,
)
