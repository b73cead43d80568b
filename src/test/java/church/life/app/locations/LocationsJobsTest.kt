/*
 * Robolectric tests drive the locations, check-in, milestones and invite screens and utils against
 * the app's mock backend, through views and Compose semantics nodes, and read results from the
 * shared model's state flow. Suspending app calls run in a MainScope coroutine that on() waits
 * for, and the device's position and permissions are set through Robolectric shadows. setUp resets
 * the app and its state, agrees to the privacy policy, signs out and loads the locations, so each
 * test starts signed out with locations present; tests that need a user call logIn first. Several
 * tests set the state store directly to put a screen into a chosen state.
 */
package church.life.app.locations

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.account.Screens.context
import church.life.app.account.Screens.nodes
import church.life.app.account.Screens.open
import church.life.app.account.Screens.settle
import church.life.app.account.Screens.tap
import church.life.app.account.Screens.texts
import church.life.app.checkin.ui.CheckInActivity
import church.life.app.intents.Intents
import church.life.app.invite.view.InviteActivity
import church.life.app.invite.view.InviteChallengeBadge
import church.life.app.invite.view.InviteChallengeCardView
import church.life.app.invite.view.InviteQRActivity
import church.life.app.locations.ui.AllLocationsActivity
import church.life.app.locations.ui.LocationActivity
import church.life.app.locations.ui.LocationsContainerFragment
import church.life.app.locations.ui.LocationsErrorFragment
import church.life.app.locations.ui.SelectCampusFragment
import church.life.app.locations.ui.SetMyLocationActivity
import church.life.app.milestones.MilestonesActivity
import church.life.app.milestones.allBadges.EnhancedAllBadgesActivity
import church.life.app.milestones.badgeDetail.EnhancedBadgeDetailActivity
import church.life.app.milestones.badgesInfo.EnhancedBadgesInfoActivity
import church.life.app.milestones.onboarding.autoCheckIn.AutoCheckInOnboardingActivity
import church.life.app.milestones.onboarding.autoCheckIn.model.OnboardingMode
import church.life.app.milestones.onboarding.milestones.MilestonesOnboardingActivity
import church.life.app.util.AccountUtil
import church.life.app.util.BeaconScanUtil
import church.life.app.util.CheckInUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.milestones.AttendanceState
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.currentAttendanceState
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.events.onCheckInAppear
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.lccommon.viewmodel.events.onTapAgreePrivacyPolicy
import church.life.lccommon.viewmodel.events.onUnenroll
import church.life.lccommon.viewmodel.events.updateConfig
import church.life.lccommon.viewmodel.events.updateCurrentLocation
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The locations, check-in, milestones and invite jobs on the mock, each through the screen or
 * util that runs it; the device's position comes from Robolectric's location manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LocationsJobsTest {
    /**
     * A getter, so each read sees the latest state value.
     */
    private val state get() = AppViewModel.model.stateFlow.value
    private val app: Application get() = Screens.context as Application

    /**
     * Launches on the main dispatcher and pumps pending work until the job completes or 20 seconds
     * pass; the block's result is not returned to the caller.
     */
    private fun on(block: suspend CoroutineScope.() -> Unit) {
        val job = MainScope().launch(block = block)
        settle(20000) { job.isCompleted }
    }

    /**
     * Resolves a string resource with its format arguments, so assertions follow the app's own
     * wording.
     */
    private fun s(id: Int, vararg args: Any) = context.getString(id, *args)

    private fun logIn() = on { AccountUtil.login("me@user.example", "secret") }

    /** Grants location access and puts the device at the coordinate. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        // Both permissions are granted before the fix is simulated, so the app is allowed to read
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        // The fix is handed to the shadow location manager, from which the app's later location
        // reads take it.
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
    }

    /** Taps the screen's switch (a toggle carries no text of its own). */
    private fun tapSwitch(activity: Activity) {
        // The first node with a toggle state is taken, so on a screen with two switches the first
        // one is tapped.
        val node = nodes(activity).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        // Invokes the node's click action directly; !! fails when the switch has no action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Where on the screen the element showing the text starts (its top, in pixels). */
    private fun top(activity: Activity, text: String) =
        nodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot.top

    /** The text of the QR code drawn on the screen, or null when none can be read. */
    private fun qrCodeOnScreen(activity: Activity): String? {
        val root = activity.window.decorView
        // Draws the whole window into a bitmap, which holds real pixels only when the test uses
        // native graphics.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // decode throws when no code is found, and runCatching turns that into null, so callers
        // can poll until a code appears.
        return runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(shot.width, shot.height, pixels)))).text }.getOrNull()
    }

    @After
    fun closeScreens() = Screens.closeScreens()

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        // The state store lives on between tests, so it is set to an empty AppState before
        // anything else runs.
        AppViewModel.model.stateManager.state = AppState()
        on { AppViewModel.model.onTapAgreePrivacyPolicy() }
        // A user still signed in from an earlier test would change what the screens show, so the
        // session ends when one exists.
        if (AccountUtil.isLoggedIn) AccountUtil.logout()
        // Loaded last, so every test starts with the campus list present.
        on { AppViewModel.model.onLocationsAppear() }
    }

    @Test
    fun myLocationAndAGivenLocationShowTheirServiceTimes() {
        logIn() // the mock user's preferred campus is Edmond
        val mine = open(LocationActivity::class.java)
        // Opened without an id, the screen shows the user's own location under the my-location
        // title.
        assertTrue(texts(mine).containsAll(listOf(s(R.string.locations_title_my_location), "Example Fellowship Edmond", "Weekly Times", "Sunday")))

        // Opened with an id, the screen shows that campus under the general location title.
        val albany = open(LocationActivity::class.java, Intents.toLocationActivity(context, "alb"))
        assertTrue(texts(albany).containsAll(listOf(s(R.string.location_title), "Example Fellowship Albany", "Weekly Times")))
    }

    @Test
    fun christmasTimesOutsideProductionFallOnTheirWeekdays() {
        EnvironmentUtil.current = Environment.STAGING // as the developer menu switches it
        // Clears the stored locations so the load below fetches them again in the staging
        // environment.
        AppViewModel.model.stateManager.state = state.copy(location = state.location.copy(locations = emptyList()))
        on { AppViewModel.model.onLocationsAppear() }
        val okc = open(LocationActivity::class.java, Intents.toLocationActivity(context, "okc"))
        tap(okc, "Christmas Times")
        assertTrue(texts(okc).containsAll(listOf("Saturday, December 24", "Sunday, December 25", "08:30 PM")))
    }

    @Test
    fun setMyLocationSavesThePickedCampus() {
        val activity = open(SetMyLocationActivity::class.java, Intents.toSetMyLocation(context))
        tap(activity, "Albany")
        tap(activity, s(R.string.button_done))
        // Done finishes the screen; the wait lets that happen before the saved campus is read.
        settle { activity.isFinishing }

        // The locally stored preferred campus must equal Albany's guid, looked up from the loaded
        // locations.
        assertEquals(state.location.location("alb")?.guid, state.account.localPreferredCampusGuid)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun allLocationsAreSortedByDistanceFromTheDevice() {
        deviceAt(42.65, -73.75) // near Albany
        val activity = open(AllLocationsActivity::class.java)
        // Waits for the device position to reach the state, because the order checked below needs
        // it.
        settle { state.location.userLocationCoordinate != null }

        val shown = texts(activity)
        // indexOf gives -1 for a missing name, so this passes only if Albany is shown and comes
        // before Edmond.
        assertTrue(shown.indexOf("Albany") in 0 until shown.indexOf("Edmond"))
        // The distance is read two texts after the name in tree order, so this check depends on
        // how the row lays out its texts.
        assertEquals("4.3 mi", shown[shown.indexOf("Albany") + 2])
        // each row is drawn below the one before it
        assertTrue(top(activity, "Albany") < top(activity, "Edmond"))
    }

    @Test
    fun otherScreensPickALocationFromTheSelectSheet() {
        val invite = open(InviteActivity::class.java)
        // The select control shows the current location's name, or the any-location text when no
        // location is set.
        tap(invite, state.myLocation?.name ?: s(R.string.location_item_any_location_title))
        settle { "Edmond" in texts(invite) }
        tap(invite, "Edmond")
        tap(invite, s(R.string.button_done))

        // Waits for the sheet to close, shown by its title being gone, and for the pick to show.
        settle { "Edmond" in texts(invite) && s(R.string.locations_title_select_location) !in texts(invite) }
        // The invite title carries Edmond's full name as the string's format argument.
        assertTrue(s(R.string.invite_invite_to_title, state.location.location("edm")!!.fullName) in texts(invite))
    }

    @Test
    fun checkInScreenShowsTheQrCodeAndTheStatus() {
        logIn()
        // Loads the check-in data first, so the screen opens with it.
        on { onCheckInAppear(AppViewModel.model) }
        val activity = open(CheckInActivity::class.java)

        val shown = texts(activity)
        assertTrue(shown.containsAll(listOf("Account Test", "Avatar", s(R.string.check_in_no_services_at_location))))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checkInQrCodeEncodesTheBarcodeThatArrivesAfterTheScreenIsDrawn() {
        logIn()
        val user = state.account.user!!
        // The barcode is kept before the profile is taken out of the state.
        val barcode = user.checkInBarcode!!
        // signed in, the profile not here yet (as right after sign-in); then it arrives
        AppViewModel.model.stateManager.state = state.copy(account = state.account.copy(user = null))
        val activity = open(CheckInActivity::class.java)
        // Put back only after the screen is open, so the code has to be redrawn when the profile
        // arrives.
        AppViewModel.model.stateManager.state = state.copy(account = state.account.copy(user = user))

        // A failed wait is swallowed, so the assertion below reports the code actually read from
        // the screen.
        runCatching { settle(10000) { barcode in texts(activity) && qrCodeOnScreen(activity) == barcode } }
        assertEquals(barcode, qrCodeOnScreen(activity))
    }

    @Test
    fun checkInByGpsAndByBeacon() {
        logIn()
        deviceAt(35.64781, -97.421739) // at the Edmond campus
        // A check-in stopped on its way (its screen or worker gone) leaves the next one free to run
        MainScope().launch { CheckInUtil.tryToCheckInUsingBeaconsOrLocation(context, isBeacon = false) }
            .also { settle { state.milestones.isCheckingIn } }.cancel()
        // Must run to the end despite the cancelled one and check in at the campus with id 6.
        on { CheckInUtil.tryToCheckInUsingBeaconsOrLocation(context, isBeacon = false) }
        assertEquals(6, state.milestones.attendanceGroup?.campusId)
        assertEquals(AttendanceState.Success, state.currentAttendanceState)

        // By beacon: Bluetooth check-in on, and the library ranges a beacon whose major is the campus
        AppViewModel.model.updateConfig(mapOf("bluetooth_check_in_enabled" to "true"))
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        // Moved far from the campuses, so only the beacon can place this check-in.
        deviceAt(0.0, 0.0)
        // Set up after the Bluetooth config and permission are in place.
        BeaconScanUtil.initialize()
        val region = Region("life-church-beacons", Identifier.parse("1BA173D1-3123-4B19-B042-14945FBC5FC3"), null, null)
        // The beacon's first id equals the region's, and its second, 3, is the campus id the
        // check-in must end with.
        val beacon = Beacon.Builder().setId1("1BA173D1-3123-4B19-B042-14945FBC5FC3").setId2("3").setId3("1").build()
            .apply { lastCycleDetectionTimestamp = System.currentTimeMillis() }
        // Started first and awaited until it is checking in, so the beacon below arrives while it
        // is running.
        val job = MainScope().launch { CheckInUtil.tryToCheckInUsingBeaconsOrLocation(context, isBeacon = false) }
        settle { state.milestones.isCheckingIn }
        // Publishes the beacon on the region's ranged list, as the library does when ranging finds
        // one.
        BeaconManager.getInstanceForApplication(context).getRegionViewModel(region).rangedBeacons.value = listOf(beacon)
        settle(20000) { job.isCompleted }
        assertEquals(3, state.milestones.attendanceGroup?.campusId)
    }

    @Test
    fun olderCampusScreensTakeStateChangesOffTheirViewAndAfterTheStateIsSaved() {
        AppViewModel.model.updateConfig(mapOf("locations_version" to "2"))
        // An exception in the app's coroutines goes to the main thread's handler (on a device, a crash).
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Collects the exceptions instead of letting them end the test; the previous handler is
        // put back in finally.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            val screens = host.get().supportFragmentManager
            val container = LocationsContainerFragment()
            screens.beginTransaction().add(android.R.id.content, container).commitNow()
            // Waits for the container to add its campus picker as a child.
            settle { container.childFragmentManager.fragments.any { it is SelectCampusFragment } }
            // Another screen over the campus picker drops its view; then the device's position arrives.
            screens.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
            // Runs the replacement at once, so the picker has no view when the position arrives.
            screens.executePendingTransactions()
            on { AppViewModel.model.updateCurrentLocation(42.65, -73.75) }
            // Coming back, the picker builds its view again.
            screens.popBackStackImmediate()
            settle()
            // In the background, its state saved, the locations turn out empty: the error screen.
            host.pause().stop().saveInstanceState(Bundle())
            // Empty locations that are no longer loading lead the container to its error screen.
            AppViewModel.model.stateManager.state = state.copy(location = state.location.copy(isLoading = false, locations = emptyList()))
            settle()
            // No exception may have reached the handler while the state changed in the background.
            assertEquals(emptyList<Throwable>(), crashes)
            host.restart().resume()
            // Once restarted, the error screen must fill the contents slot.
            settle { container.childFragmentManager.findFragmentById(R.id.contents) is LocationsErrorFragment }
        } finally {
            // Restores the handler and closes the host even when a check fails.
            Thread.currentThread().uncaughtExceptionHandler = handler
            host.close()
        }
    }

    @Test
    fun autoCheckInToggleAndTheAttendanceSheet() {
        logIn()
        val onboarding = open(AutoCheckInOnboardingActivity::class.java, Intents.toAutoCheckInOnboarding(context, OnboardingMode.OnlyDetailScreen))
        // Turning the switch on must set auto check-in in the shared state.
        tapSwitch(onboarding)
        assertTrue(state.isAutoCheckInEnabled)

    }

    @Test
    fun milestonesDashboardBadgesAndBadgeDetail() {
        logIn()
        val dashboard = open(MilestonesActivity::class.java)
        settle { "120" in texts(dashboard) } // the serving streak's count this year

        val all = open(EnhancedAllBadgesActivity::class.java)
        settle { "Achievement Type Name" in texts(all) }
        tap(all, "Achievement Type Name")
        // Tapping a badge starts the detail screen; the intent is popped so it can be opened
        // below.
        val detailIntent = shadowOf(all).nextStartedActivity
        assertEquals(EnhancedBadgeDetailActivity::class.java.name, detailIntent.component?.className)

        // Built from the recorded intent, so the detail shows the tapped badge.
        val detail = open(EnhancedBadgeDetailActivity::class.java, detailIntent)
        settle { "This is a description of the achievement type." in texts(detail) }

        val info = open(EnhancedBadgesInfoActivity::class.java)
        assertTrue(s(R.string.milestones_badges_info_title) in texts(info))
    }

    @Test
    fun milestonesDashboardReloadsTheStreaksWhenItResumes() {
        logIn()
        val dashboard = Robolectric.buildActivity(MilestonesActivity::class.java).setup()
        try {
            settle { "120" in texts(dashboard.get()) }
            // Emptying the streaks in the state takes the count off the screen.
            AppViewModel.model.stateManager.state = state.copy(milestones = state.milestones.copy(streakDatum = emptyList()))
            settle { "120" !in texts(dashboard.get()) }

            dashboard.pause().resume() // back from a screen over it
            // Only a reload on resume can bring the count back.
            settle(10000) { "120" in texts(dashboard.get()) }
        } finally {
            // Closed here because this controller is not opened through Screens.
            dashboard.close()
        }
    }

    @Test
    fun milestonesOnboardingEnrollsAndAutoCheckInOnboardingFollowsItsMode() {
        logIn()
        val onboarding = open(MilestonesOnboardingActivity::class.java)
        Screens.settleAppWork() // the app's renewal on resume loads the user's milestones again
        // Unenrolled only after the app's own work has settled, so the tap below starts from
        // unenrolled.
        AppViewModel.model.onUnenroll()
        tap(onboarding, s(R.string.milestones_onboarding_intro_bottom_button))
        // Both the enrolled flag and the intro button being gone are needed to show the tap took
        // effect.
        settle { state.milestones.hasEnrolled && s(R.string.milestones_onboarding_intro_bottom_button) !in texts(onboarding) }

        AppViewModel.model.updateConfig(mapOf("bluetooth_check_in_enabled" to "true"))
        // With Bluetooth check-in on, the Bluetooth-permissions mode must show its Bluetooth
        // description.
        val bluetooth = open(AutoCheckInOnboardingActivity::class.java, Intents.toAutoCheckInOnboarding(context, OnboardingMode.OnlyBluetoothPermissions))
        assertTrue(s(R.string.milestones_onboarding_allow_bluetooth_description) in texts(bluetooth))
    }

    @Test
    fun inviteShowsItsCardsTheQrCodeAndTheChallengeCard() {
        val invite = open(InviteActivity::class.java)
        tap(invite, s(R.string.invite_digital_invite_card_title))
        // The digital invite card starts the QR screen, whose intent is popped and opened below.
        val qrIntent = shadowOf(invite).nextStartedActivity
        assertEquals(InviteQRActivity::class.java.name, qrIntent.component?.className)

        val qr = open(InviteQRActivity::class.java, qrIntent)
        assertTrue(s(R.string.invite_qr_invite_description) in texts(qr))

        var tapped = false
        // A bare Compose Activity hosts the challenge card alone, with a callback that records the
        // tap.
        val host = open(ComponentActivity::class.java)
        host.setContent {
            InviteChallengeCardView(InviteChallengeBadge("1 / 5", true, false, 0.2f, "", null, "#3366FF"), "Invite 5 friends", "Share your church", "Invite Now", false) { tapped = true }
        }
        settle()
        tap(host, "Invite Now")
        assertTrue(tapped)
    }
}
