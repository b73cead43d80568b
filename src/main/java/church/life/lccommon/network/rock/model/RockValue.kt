/*
 * Decodes a JSON object's Value key into a nullable string, so a JSON null gives null.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockValue(@SerialName("Value") val value: String?)
