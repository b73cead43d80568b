/*
 * Holds interaction counts decoded by kotlinx.serialization from JSON whose keys are the
 * capitalized SerialName strings, with an all-zero default supplied by the companion.
 */
package church.life.lc_common.network.rock.model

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
         * Because this is a getter, each read builds a new zeroed instance instead of returning
         * one shared stored object.
         */
        val empty: RockInteractionStatistics get() = RockInteractionStatistics(
            interactionsAllTime = 0,
            interactionsThatDay = 0,
            interactionsThatMonth = 0,
            interactionsThatYear = 0,
        )
    }
}
