/*
 * Holds the latest interaction statistics for digital invites and for challenge invites; each
 * defaults to the first entry cached in ObjectStore under its own key, or null when that list is
 * empty.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.network.rock.model.RockInteractionStatistics
import church.life.lccommon.persistence.ObjectStore

/**
 * Any instance built without arguments reads ObjectStore again, while copy() keeps the values
 * already held.
 */
data class InteractionStatisticsState(
    val digitalInvites: RockInteractionStatistics? =
        ObjectStore.fetchList<RockInteractionStatistics>(ObjectStoreKey.INTERACTION_STATISTICS_FOR_DIGITAL_INVITES.value)
            .firstOrNull(),

    val challengeInvites: RockInteractionStatistics? =
        ObjectStore.fetchList<RockInteractionStatistics>(ObjectStoreKey.INTERACTION_STATISTICS_FOR_CHALLENGE_INVITES.value)
            .firstOrNull(),
)
