/*
 * Wraps a single string read from or written to a JSON Value key.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockValue(
  @SerialName("Value")
  val value: String
)
