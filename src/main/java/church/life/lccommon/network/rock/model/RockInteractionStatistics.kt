/*
 * Decodes interaction counts from JSON with capitalised keys into one immutable value, and
 * supplies an all-zero instance.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockInteractionStatistics(
    @SerialName("InteractionsAllTime") val interactionsAllTime: Int,
    @SerialName("InteractionsThatDay") val interactionsThatDay: Int,
    @SerialName("InteractionsThatMonth") val interactionsThatMonth: Int,
    @SerialName("InteractionsThatYear") val interactionsThatYear: Int,
) {
    companion object {
        /**
         * A getter, so each read builds a new object; data class equality still makes any two
         * equal.
         */
        val empty: RockInteractionStatistics get() = RockInteractionStatistics(0,0,0,0)
    }
}
