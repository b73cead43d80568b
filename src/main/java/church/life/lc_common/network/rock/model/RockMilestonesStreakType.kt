/*
 * Serializable streak-type record; each SerialName maps a capitalized JSON key such as Id or
 * IsActive onto a property.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockMilestonesStreakType(
  @SerialName("Id")
  val id: Int,
  @SerialName("Name")
  val name: String,
  @SerialName("Guid")
  val guid: String,
  @SerialName("IsActive")
  val isActive: Boolean
)
