/*
 * Keeps the app's attendance groups as RxJava subjects and refreshes them from the Rock API.
 * update runs two group queries one after the other on an IO coroutine, pushes each result (or an
 * empty value on failure) into its subject, then reports success. currentGroups joins the stored
 * groups with the current location, so subscribers get a campus-filtered list again whenever
 * either one changes.
 */
package church.life.app.util

import church.life.Settings
import church.life.app.model.Optional
import church.life.app.networking.rock.MilestonesGroup
import church.life.app.networking.rock.RockApiService
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MilestonesAttendanceGroupUtil {
    const val GROUP_NAME = "App Attendance"
    const val CHURCH_ONLINE_GROUP_GUID = "1967cafb-a836-4989-805a-26d2d2d559f5"

    /**
     * Starts as an empty list so new subscribers get a value at once; each update replaces the
     * whole list.
     */
    val groups: BehaviorSubject<List<MilestonesGroup>> = BehaviorSubject.createDefault<List<MilestonesGroup>>(listOf())

    // Church Online Group is a special group
    val churchOnlineGroup: BehaviorSubject<Optional<MilestonesGroup>> = BehaviorSubject.createDefault<Optional<MilestonesGroup>>(
        Optional<MilestonesGroup>(null)
    )

    val preferredCampusGuid: BehaviorSubject<String> = BehaviorSubject.createDefault<String>("")

    // Groups whose campus contains the current location
    val currentGroups: Observable<List<MilestonesGroup>>
        get() {
            // combineLatest emits only after both sources have emitted, then on every later change
            // of either one.
            return Observables
                .combineLatest(groups, LocationUtil.currentLocation)
                .map { (groups, currentLocation) ->
                    groups.filter { it.campus?.isInside(currentLocation.value) == true }
                }
        }

    /**
     * When a token exists, completion runs on a Dispatchers.IO thread, so callers must switch
     * threads before touching UI.
     */
    fun update(completion: (Boolean) -> Unit) {
        // Both flags start false and are set only on a non-empty result, so any empty or failed
        // query makes completion report false.
        var groupsCompleted = false
        var churchOnlineCompleted = false

        // When no token is available, completion is called with false.
        AccountUtil.accessToken { token ->
            if (token != null) {
                // Use coroutines to fetch groups
                CoroutineScope(Dispatchers.IO).launch {
                    val api = RockApiService.create(Settings.settings().isStaging)

                    // Fetch App Attendance group
                    try {
                        val groupsList = api.getGroupsSuspend(
                            token,
                            "Name eq '${GROUP_NAME}' and Campus ne null"
                        )

                        if (groupsList.isNotEmpty()) {
                            groups.onNext(groupsList)
                            groupsCompleted = true
                        } else {
                            groups.onNext(listOf())
                        }
                    } catch (e: Exception) {
                        // On error, subscribers see an empty list, which replaces the groups
                        // loaded earlier.
                        groups.onNext(listOf())
                    }

                    // Fetch Church Online group
                    try {
                        // Runs after the first query finishes, even if that one failed.
                        val churchOnlineList = api.getGroupsSuspend(
                            token,
                            "Guid eq guid'${CHURCH_ONLINE_GROUP_GUID}'"
                        )

                        if (churchOnlineList.isNotEmpty()) {
                            // Only the first match is kept.
                            churchOnlineGroup.onNext(Optional(churchOnlineList.first()))
                            churchOnlineCompleted = true
                        } else {
                            churchOnlineGroup.onNext(Optional(null))
                        }
                    } catch (e: Exception) {
                        churchOnlineGroup.onNext(Optional(null))
                    }

                    // Call completion based on results
                    val pullToRefreshSucceeded = groupsCompleted && churchOnlineCompleted
                    // For example, if groups load but the Church Online query returns nothing,
                    // this passes false, yet groups has already been updated.
                    completion(pullToRefreshSucceeded)
                }
            } else {
                completion(false)
            }
        }
    }
}
