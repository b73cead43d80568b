/*
 * Wraps one string that is decoded from the JSON key "Value".
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockAttributeValue(
    @SerialName("Value")
    val value: String
)
