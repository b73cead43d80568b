/*
 * Digital-invite state, seeded on construction from the first persisted interaction statistics, or
 * null when none are stored.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.network.rock.model.RockInteractionStatistics
import church.life.lc_common.persistence.SerializedStore

data class DigitalInvitesState(
    val interactionStatistics: RockInteractionStatistics? =
        SerializedStore.list<RockInteractionStatistics>().firstOrNull()
)
