package church.life.lccommon.network.magnoliacms.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of Magnolia delivery results.
 */
@Serializable
data class MagnoliaCmsResponse<T>(
    @SerialName("results") val results: List<T>? = null,
)
