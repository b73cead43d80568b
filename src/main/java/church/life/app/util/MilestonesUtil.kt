/*
 * Keeps the milestones enrollment and onboarding flags in Settings and sends milestone events to
 * the Rock API and the shared app view model. Each markInvite overload reduces its location to a
 * string id and hands it to one private path, which looks the location up in view-model state and
 * posts a digital-invite interaction. enroll and markAttendance both need the attendance streak
 * type that MilestonesDataUtil has already loaded and an access token from AccountUtil; enroll
 * sends its request and ignores the result, while markAttendance reports success or failure
 * through its callback. reset and unenroll clear the same two flags, but only reset also clears
 * the cached milestones data.
 */
package church.life.app.util

import android.util.Log
import church.life.Settings
import church.life.app.networking.rock.MilestonesGroup
import church.life.app.networking.rock.RockApiService
import church.life.app.viewmodel.AppViewModel
import church.life.data.model.Location
import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.network.lc.model.LcLocation
import church.life.lccommon.viewmodel.events.onAchievementsRefresh
import church.life.lccommon.viewmodel.events.postShareLocationInteraction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Manages milestones enrollment and attendance state.
 *
 */
object MilestonesUtil {

    /**
     * The getter and setter go straight to Settings on every access, so this object holds no copy
     * of the value.
     */
    @JvmStatic
    var hasEnrolled: Boolean
        get() = Settings.settings().hasEnrolledMilestones()
        set(value) { Settings.settings().setHasEnrolledMilestones(value) }

    @JvmStatic
    var hasSkippedOnboarding: Boolean
        get() = Settings.settings().hasSkippedMilestonesOnboarding()
        set(value) { Settings.settings().setHasSkippedMilestonesOnboarding(value) }

    @JvmStatic
    fun markInvite(location: Location?) {
        // A null location gives a null id, and the interaction is then posted with a null
        // location.
        markInviteInternal(location?.id?.toString())
    }

    @JvmStatic
    private fun markInviteInternal(campusId: String?) {
        // A new main-thread scope is made for each call and is not cancelled here, so the post
        // runs after this method has returned.
        MainScope().launch {
            val commonViewModel = AppViewModel.model
            val location = campusId?.let { AppViewModel.model.stateFlow.value.location.location(it) }
            commonViewModel.postShareLocationInteraction(listOf(InteractionComponentType.DIGITAL_INVITE), location)
        }
    }

    @JvmStatic
    fun markInvite(location: LcLocation?) {
        markInviteInternal(location?.id?.toString())
    }

    @JvmStatic
    fun markInvite(location: SharedLocation?) {
        markInviteInternal(location?.id?.toString())
    }

    @JvmStatic
    fun update() {
        // Both refreshes run with no-op callbacks, so their results are dropped.
        MilestonesDataUtil.updateStreakTypesAndData { _ -> }
        MilestonesAttendanceGroupUtil.update { _ -> }
    }

    fun enroll() {
        // The local flags change before any network call, so the app shows the user as enrolled
        // even when registration is skipped or fails.
        hasSkippedOnboarding = false
        hasEnrolled = true

        // register with rock
        val streakType = MilestonesDataUtil.streakType(StreakTypeGuid.ATTENDANCE)?: return
        AccountUtil.accessToken { accessToken ->
            if (accessToken == null) {
                return@accessToken
            }

            try {
                val service = RockApiService.create(Settings.settings().isStaging)
                service.postEnroll("Bearer $accessToken", streakType.id).enqueueQuietly()
            }
            catch (e: Exception) {
                // This catches errors from building the service or the request. Failures of the
                // request itself go to enqueueQuietly's empty callbacks instead.
                Log.d(this.toString(), e.localizedMessage?: "")
            }
        }
    }

    fun markAttendance(group: MilestonesGroup, completion: (Boolean) -> Unit) {
        val streakType = MilestonesDataUtil.streakType(StreakTypeGuid.ATTENDANCE)
        if (streakType == null) {
            completion(false)
            return
        }

        // A group whose campus has no location id cannot be recorded, so it fails at once.
        val locationId = group.campus?.locationId
        if (locationId == null) {
            completion(false)
            return
        }

        AccountUtil.accessToken { accessToken ->
            if (accessToken == null) {
                completion(false)
                return@accessToken
            }

            try {
                val service = RockApiService.create(Settings.settings().isStaging)
                service.postMarkEngagement("Bearer $accessToken", streakType.id, group.id, locationId)
                    .enqueue(
                        object : Callback<Void> {
                            override fun onFailure(call: Call<Void>, t: Throwable) {
                                completion(false)
                            }

                            // A non-2xx reply, such as a 401 for a stale token, counts as failure.
                            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                if (!response.isSuccessful) {
                                    completion(false)
                                    return
                                }
                                // Streak data and achievements are refreshed in the background,
                                // and completion(true) does not wait for either to finish.
                                MilestonesDataUtil.updateStreakTypesAndData { _ -> }
                                MainScope().launch {
                                    AppViewModel.model.onAchievementsRefresh()
                                }
                                completion(true)
                            }
                        }
                    )
            }
            catch (e: Exception) { completion(false) }
        }
    }

    /**
     * Unlike unenroll, this also drops the cached milestones data.
     */
    fun reset() {
        hasEnrolled = false
        hasSkippedOnboarding = false

        MilestonesDataUtil.clear()
    }

    fun unenroll() {
        hasSkippedOnboarding = false
        hasEnrolled = false
    }

    /**
     * Sends the call without blocking and ignores both its outcome and any error.
     */
    private fun <T> Call<T>.enqueueQuietly() {
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {}
            override fun onResponse(call: Call<T>, response: Response<T>) {}
        })
    }
}
