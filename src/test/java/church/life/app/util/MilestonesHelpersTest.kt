/*
 * Tests the milestones helper singletons and the campus fragment under Robolectric. Each test
 * starts from the mock-cleaned app and a fresh AppState, pushes values into the helpers' subjects
 * with onNext, and reads the streams derived from them with blockingFirst. The subjects belong to
 * singleton objects and keep their values between tests, so tests that push data clear or empty
 * those subjects at the end. Remote config reaches the helpers through updateConfig on the shared
 * AppViewModel.
 */
package church.life.app.util

import android.location.Location
import android.view.View
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.model.Optional
import church.life.app.networking.rock.MilestonesCampus
import church.life.app.networking.rock.MilestonesGroup
import church.life.app.networking.rock.MilestonesLocation
import church.life.app.networking.rock.MilestonesStreakData
import church.life.app.networking.rock.MilestonesStreakType
import church.life.app.repository.MilestonesLocalEasterBadgeRepository
import church.life.app.ui.milestones.MilestonesCampusFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.network.profile.model.ProfileCampus
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.events.updateConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The rules of the older milestones helpers: when badges show, the Easter badge list, streak
 * counts, the attendance groups near the user and the campuses they are looked up in.
 */
@RunWith(RobolectricTestRunner::class)
class MilestonesHelpersTest {
    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        // Replaces the whole state, so config and account data left by earlier tests are gone. The
        // signed-out case below relies on this, and it adds an access token itself when it needs a
        // signed-in state.
        AppViewModel.model.stateManager.state = AppState()
    }

    @Test
    fun aBadgeFeatureIsOnWhenTheDeviceOrTheRemoteConfigTurnsItOn() {
        // False after setUp, so true is reached only through the setter.
        assertFalse(MilestonesBadgeUtil.badgesIsAvailable)
        MilestonesBadgeUtil.badgesIsAvailable = true
        assertTrue(MilestonesBadgeUtil.badgesIsAvailable)

        // Clearing turns off only what the device set: the remote config still makes it achievable.
        MilestonesBadgeUtil.easterIsAchievable = true
        // With no config, clear turns the Easter flag back off.
        MilestonesBadgeUtil.clear()
        assertFalse(MilestonesBadgeUtil.easterIsAchievable)
        AppViewModel.model.updateConfig(mapOf("easter_badge_achievable" to "true", "all_church_online" to "true"))
        // With both config keys set to true, the flag reads true even right after clear.
        MilestonesBadgeUtil.clear()
        assertTrue(MilestonesBadgeUtil.easterIsAchievable)
        // Church Online counts for everyone once the config says so, whatever the user's campus.
        assertTrue(ChurchOnlineUtils.isChurchOnline)
        assertEquals("", ChurchOnlineUtils.streamUrl)
    }

    @Test
    fun signedOutUsersDoNotSeeTheEasterBadge() {
        MilestonesBadgeUtil.easterAchievedDate = "2020-04-12"
        val repository = MilestonesLocalEasterBadgeRepository()
        // Signed out, the list holds two badges and no Easter badge, yet getBadge still finds the
        // Easter badge by its slug.
        assertEquals(listOf("Attendance", "Digital Invites"), repository.getBadges().map { it.title })
        val easter = repository.getBadge("easter_badge")!!
        assertTrue(easter.achieved())
        assertEquals("2020-04-12", easter.achievedOnDate)
        assertEquals("invite", easter.cta)

        // Copies the default state with an access token set, which counts as signed in.
        AppViewModel.model.stateManager.state = AppState().let { it.copy(account = it.account.copy(accessToken = "token")) }
        // Signed in, the list holds three badges, and the Easter badge comes first.
        assertEquals(listOf("easter_badge", "", ""), repository.getBadges().map { it.slug })
    }

    @Test
    fun streakCountsLeaveOutTypesWithoutDataAndAttendanceReadsTheAttendanceType() {
        // Type ids 1 and 2. The streak data's first field, 2, ties its counts to the serving type.
        val attendance = MilestonesStreakType(1, "Attendance", StreakTypeGuid.ATTENDANCE.value, true)
        val serving = MilestonesStreakType(2, "Serving", StreakTypeGuid.SERVING.value, true)
        MilestonesDataUtil.streakTypes.onNext(listOf(attendance, serving))
        // Serving data only: 3 weeks this month and 20 this year.
        MilestonesDataUtil.streakDatum.onNext(listOf(MilestonesStreakData(2, listOf(7), true, 3, 20)))

        // The attendance type has no data, so it is left out of both maps rather than mapped to
        // zero.
        assertEquals(mapOf(serving to 3), MilestonesDataUtil.numberOfWeeksThisMonth.blockingFirst())
        assertEquals(mapOf(serving to 20), MilestonesDataUtil.numberOfWeeksThisYear.blockingFirst())
        // Serving this week is no attendance.
        assertFalse(MilestonesDataUtil.hasAttendedThisWeek.blockingFirst())
        // Pushing again replaces the list; data for type 1 now makes attended-this-week true.
        MilestonesDataUtil.streakDatum.onNext(listOf(MilestonesStreakData(1, listOf(8), true, 1, 1)))
        assertTrue(MilestonesDataUtil.hasAttendedThisWeek.blockingFirst())
        // Empties the shared subjects so the next test starts without these types.
        MilestonesDataUtil.clear()
    }

    @Test
    fun attendanceMarkedWithNoOneSignedInReportsAFailure() {
        MilestonesDataUtil.streakTypes.onNext(listOf(MilestonesStreakType(1, "Attendance", StreakTypeGuid.ATTENDANCE.value, true)))
        val group = MilestonesGroup(1, "App Attendance", MilestonesCampus(1, "guid-1", "Campus 1", "C1", 1, true, MilestonesLocation(1, "Campus 1", 35.5, -97.5)))
        var result: Boolean? = null

        // No one is signed in after setUp. The result is read right after the call with no looper
        // run, so the test expects the callback to have run before markAttendance returns.
        MilestonesUtil.markAttendance(group) { result = it }

        assertEquals(false, result)
        MilestonesDataUtil.clear()
    }

    @Test
    fun theCurrentGroupsAreThoseWhoseCampusIsWithin500MetresOfTheUser() {
        // Builds a group whose campus sits at the given latitude, with the longitude fixed.
        fun group(id: Int, latitude: Double) =
            MilestonesGroup(id, "App Attendance", MilestonesCampus(id, "guid-$id", "Campus $id", "C$id", id, true, MilestonesLocation(id, "Campus $id", latitude, -97.5)))
        val near = group(1, 35.5)
        MilestonesAttendanceGroupUtil.groups.onNext(listOf(near, group(2, 35.6)))
        // The user is at latitude 35.503. One degree of latitude is about 111 km, so the first
        // campus is 0.003° away (about 333 m, within 500 m) and the second is 0.097° away (about
        // 10.8 km).
        LocationUtil.currentLocation.onNext(Optional(Location("test").apply { latitude = 35.503; longitude = -97.5 }))

        assertEquals(listOf(near), MilestonesAttendanceGroupUtil.currentGroups.blockingFirst())
        // Empties both subjects so the next test sees no groups and no location.
        MilestonesAttendanceGroupUtil.groups.onNext(listOf())
        LocationUtil.currentLocation.onNext(Optional(null))
    }

    @Test
    fun theCampusStepShowsNoLoadingWhenContinueIsTappedBeforeACampusIsChosen() {
        // Hosts the fragment in a bare FragmentActivity. commitNow attaches it synchronously, so
        // its views exist for findViewById.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MilestonesCampusFragment()).commitNow()
            host.get().findViewById<View>(R.id.milestones_continue_btn)!!.performClick()
            // After Continue is tapped with no campus chosen, the loading view must be GONE.
            assertEquals(View.GONE, host.get().findViewById<View>(R.id.milestones_campus_list_loading)!!.visibility)
        } finally {
            // Destroys the activity even when the assertion fails.
            host.close()
        }
    }

    @Test
    fun campusesLoadFromTheProfileApiAndAreFoundByGuidOrByTheirLocationId() {
        CampusesUtil.update()
        // Waits until the mock response fills the list; the null-safe check is false both while
        // the list is null and while it is empty.
        Screens.settle { CampusesUtil.campuses?.isNotEmpty() == true }

        var found: ProfileCampus? = null
        // Each result is read right after its request with no settle, which works because the
        // campuses are already loaded.
        CampusesUtil.requestCampusWithLocationId("121") { found = it }
        assertEquals("Edmond", found?.name)
        CampusesUtil.requestCampusWithGuid("87ADCED7-4911-425F-A041-345B8D67AB57") { found = it }
        assertEquals("Albany", found?.name)
        // found still holds the previous result here, so the null check proves the callback was
        // called with null, not skipped.
        CampusesUtil.requestCampusWithGuid("87aded7-no-such-campus") { found = it }
        assertNull(found)
    }
}
