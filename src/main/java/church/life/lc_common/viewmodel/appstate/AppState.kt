/*
 * Bundles per-feature state slices into one immutable value. A default argument is evaluated on
 * each construction that omits it, so config is rebuilt from SerializedStore at that moment.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.model.config.ConfigLocalData
import church.life.lc_common.model.config.ConfigRemoteData
import church.life.lc_common.persistence.SerializedStore

data class AppState(
    val account: AccountState = AccountState(),
    val giving: GivingState = GivingState(),
    val config: ConfigState = SerializedStore.list<ConfigRemoteData>().let {
        /**
         * Only the first stored entry is used, and an empty store yields a default instance.
         */
        val data = it.firstOrNull() ?: ConfigRemoteData()
        ConfigState(
            remoteData = data,
            localData = SerializedStore.list<ConfigLocalData>().let { localData ->
                localData.firstOrNull() ?: ConfigLocalData()
            }
        )
    },
    val location: LocationState = LocationState(),
    val digitalInvites: DigitalInvitesState = DigitalInvitesState(),
    val achievements: AchievementsState = AchievementsState(),
    val lifeGroups: LifeGroupsState = LifeGroupsState()
)
