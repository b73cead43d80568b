/*
 * Sends digital-invite interactions to the interaction statistics repository. When a post
 * succeeds, it reloads the cached statistics and marks achievements as needing an update. Each
 * call starts its own main-scope coroutine, so post returns before the request finishes and tells
 * the caller nothing.
 */
package church.life.app.util

import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.repositories.InteractionStatisticsRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object DigitalInvitesUtil {
    /** Rock's interaction statistics, the digital invites' among them. */
    private val digitalInvitesRepository = InteractionStatisticsRepository()

    fun post(operation: Operation, data: String?) {
        // Rock stamps the interaction with the time it receives it.
        MainScope().launch {
            val result = digitalInvitesRepository.post(InteractionComponentType.DIGITAL_INVITE, operation.value, data)
            // A failed post leaves both the cached statistics and the achievements flag unchanged.
            if (result.isSuccess) {
                DigitalInvitesUtil.update()
                AchievementsUtil.setNeedsUpdate(true)
            }
        }
    }

    fun update() {
        MainScope().launch {
            digitalInvitesRepository.getInteractionStatistics(InteractionComponentType.DIGITAL_INVITE, forceRefresh = true)
        }
    }

    fun clear() {
        digitalInvitesRepository.clear(true)
    }

    enum class Operation(val value: String) {
        SHARE_LOCATION("Share Location")
    }
}
