/*
 * Holds the app state, starting from initialAppState, along with lazily created repositories. The
 * state property reads and writes the flow directly, so assigning a different value emits to
 * stateFlow collectors.
 */
package church.life.lc_common.viewmodel

import church.life.lc_common.repositories.AchievementsRepository
import church.life.lc_common.repositories.CampusesRepository
import church.life.lc_common.repositories.DigitalInvitesRepository
import church.life.lc_common.repositories.GivingRepository
import church.life.lc_common.repositories.ProfileRepository
import church.life.lc_common.viewmodel.appstate.AppState
import church.life.lc_common.viewmodel.appstate.initialAppState

import kotlinx.coroutines.flow.MutableStateFlow

class StateManager {
    internal val mutableStateFlow = MutableStateFlow(initialAppState())

    // Repositories
    internal val givingRepository by lazy { GivingRepository() }
    internal val profileRepository by lazy { ProfileRepository() }
    internal val campusRepository by lazy { CampusesRepository() }
    internal val digitalInvitesRepository by lazy { DigitalInvitesRepository() }
    internal val achievementsRepository by lazy { AchievementsRepository() }

    internal var state: AppState
        get() = mutableStateFlow.value
        set(value) {
            mutableStateFlow.value = value
        }

    /**
     * Touching each lazy property creates any repository that has not been used yet. This clears
     * the repositories but leaves state unchanged.
     */
    fun clearAll() {
        // Repositories
        givingRepository.clear()
        profileRepository.clear()
        campusRepository.clear()
        digitalInvitesRepository.clear()
        achievementsRepository.clear()
    }
}
