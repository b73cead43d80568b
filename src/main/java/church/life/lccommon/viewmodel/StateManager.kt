/*
 * Holds the single MutableStateFlow of AppState together with the repositories that feed it. State
 * changes go through updateAppState or the state setter, and clearAll clears every repository
 * before resetting the state. Each repository is created lazily, one per StateManager.
 */
package church.life.lccommon.viewmodel

import church.life.lccommon.repositories.BannersRepository
import church.life.lccommon.repositories.CampusesRepository
import church.life.lccommon.repositories.ChurchOnlineRepository
import church.life.lccommon.repositories.DataPrivacyRepository
import church.life.lccommon.repositories.GivingRepository
import church.life.lccommon.repositories.InteractionStatisticsRepository
import church.life.lccommon.repositories.LifeGroupsRepository
import church.life.lccommon.repositories.MediaRepository
import church.life.lccommon.repositories.ProfileRepository
import church.life.lccommon.repositories.RepositoryBase
import church.life.lccommon.repositories.RockRepository
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.initialAppState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class StateManager {
    internal val mutableStateFlow = MutableStateFlow(initialAppState())

    internal val rockRepository by lazy { RockRepository() }
    internal val bannersRepository by lazy { BannersRepository() }
    internal val campusRepository by lazy { CampusesRepository() }
    internal val interactionStatisticsRepository by lazy {
        InteractionStatisticsRepository()
    }
    internal val givingRepository by lazy { GivingRepository() }
    internal val lifeGroupsRepository by lazy { LifeGroupsRepository() }
    internal val mediaRepository by lazy { MediaRepository() }
    internal val profileRepository by lazy { ProfileRepository() }
    internal val dataPrivacyRepository by lazy { DataPrivacyRepository() }
    internal val churchOnlineRepository by lazy { ChurchOnlineRepository() }

    /**
     * Builds a new list on each access, which creates any repository not yet made.
     */
    internal val repositories: List<RepositoryBase>
        get() =
            listOf(
                rockRepository,
                bannersRepository,
                campusRepository,
                interactionStatisticsRepository,
                givingRepository,
                lifeGroupsRepository,
                mediaRepository,
                profileRepository,
                dataPrivacyRepository,
                churchOnlineRepository,
            )

    /**
     * The setter replaces the value outright, while updateAppState applies its function through
     * update.
     */
    internal var state: AppState
        get() = mutableStateFlow.value
        set(value) {
            mutableStateFlow.value = value
        }

    /**
     * hard is handed unchanged to each repository's clear, and all repositories are cleared before
     * the state is reset.
     */
    fun clearAll(hard: Boolean) {
        repositories.forEach { it.clear(hard) }
        // Reset to the initial state but keep location, network and time.
        mutableStateFlow.update {
            val newState = initialAppState()
            newState.copy(
                location = state.location,
                network = state.network,
                time = state.time,
            )
        }
    }

    /**
     * update retries the function if the value changed between reading and setting it, so the
     * function can run more than once and should return a new AppState without side effects.
     */
    internal fun updateAppState(function: AppState.() -> AppState) {
        mutableStateFlow.update(function)
    }
}
