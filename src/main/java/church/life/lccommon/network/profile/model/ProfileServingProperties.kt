/*
 * Carries nullable serving flags and a first serving date, kept as an unparsed String, decoded
 * from JSON by kotlinx.serialization.
 */
package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileServingProperties(
    @SerialName("in_serving_group")
    val inServingGroup: Boolean?,

    @SerialName("first_serving_date")
    val firstServingDate: String?,

    @SerialName("in_serving_team")
    val inServingTeam: Boolean?
)
