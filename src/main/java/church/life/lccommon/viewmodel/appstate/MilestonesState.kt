/*
 * Holds an immutable snapshot of milestone and attendance state, filling omitted fields from
 * stored settings and cached object-store lists. The derived getters first find a streak type by
 * its GUID, then find streak data whose streakTypeId equals that type's id, so both lists must be
 * loaded for any streak lookup to succeed.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.rock.model.RockGroup
import church.life.lccommon.network.rock.model.RockStreakData
import church.life.lccommon.network.rock.model.RockStreakType
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.SettingsUtil

/**
 * Default arguments are evaluated on every construction that omits them, so each such copy
 * re-reads settings and storage.
 */
data class MilestonesState(
    val hasEnrolled: Boolean = SettingsUtil.milestonesEnrolled,
    val isFetching: Boolean = false,
    val isCheckingIn: Boolean = false,
    val isNearCampus: Boolean? = null,
    val isChurchOnline: Boolean = false,
    val attendanceGroup: RockGroup? = null,
    val attendanceError: ApiError? = null,
    val currentBeaconMajorId: Int? = null,
    val groups: List<RockGroup> = ObjectStore.fetchList<RockGroup>(),
    val autoGroups: List<RockGroup> = ObjectStore.fetchList<RockGroup>(ObjectStoreKey.AUTO_ATTENDANCE_GROUPS.value),
    val streakTypes: List<RockStreakType> = ObjectStore.fetchList<RockStreakType>(),
    val streakDatum: List<RockStreakData> = ObjectStore.fetchList<RockStreakData>(),
    internal val isAutoCheckInEnabled: Boolean = SettingsUtil.isAutoCheckInEnabled,
) {
    companion object {
        const val RADIUS_FOR_CURRENT_GROUP = 500
        const val CHURCH_ONLINE_GROUP_GUID = "1967cafb-a836-4989-805a-26d2d2d559f5"
    }

    val attendanceStreakType get() = streakType(StreakTypeGuid.ATTENDANCE)

    /**
     * The GUID comparison ignores case; returns null when no cached group matches.
     */
    val churchOnlineGroup get() = groups.find { it.guid.compareTo(CHURCH_ONLINE_GROUP_GUID, ignoreCase = true) == 0 }

    /**
     * False when the attendance streak type or its data is missing; otherwise it reports that
     * record's flag.
     */
    internal val hasAttendedThisWeek: Boolean
        get() {
            val streakType = attendanceStreakType
                ?: return false

            // Only the first record with a matching id is consulted.
            val mostRecentAttendance = streakDatum.find { it.streakTypeId == streakType.id }
                ?: return false

            return mostRecentAttendance.engagedAtMostRecentOccurrence
        }

    fun streakData(streakTypeGuid: StreakTypeGuid): RockStreakData? {
        return streakType(streakTypeGuid)?.let { streakType ->
            streakDatum.find { streakData -> streakData.streakTypeId == streakType.id }
        }
    }

    fun streakType(streakTypeGuid: StreakTypeGuid): RockStreakType? {
        // Unlike churchOnlineGroup, this GUID match is exact and case-sensitive.
        return streakTypes.firstOrNull { it.guid == streakTypeGuid.value }
    }
}
