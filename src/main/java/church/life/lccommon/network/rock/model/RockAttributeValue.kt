package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * AttributeValue from Rock RMS.
 */
@Serializable
data class RockAttributeValue(
    @SerialName("Value") val value: String,
)
