/*
 * Fetches the user profile in a main-scope coroutine and copies its milestones flag into
 * MilestonesUtil. A failed fetch leaves the flag unchanged, and the returned Job lets callers wait
 * for or cancel the sync.
 */
package church.life.app.util

import church.life.lccommon.network.profile.ProfileApiClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ProfileUtil : CoroutinesRequestUtil() {

    fun sync(): Job {
        return MainScope().launch {
            val profileApiClient = ProfileApiClient()
            val response = profileApiClient.getUser()
            val profileUser = response.getOrNull()
            if (profileUser != null) {
                MilestonesUtil.hasEnrolled = profileUser.milestonesEnabled
            }
        }
    }
}
