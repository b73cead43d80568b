/*
 * Tests the Home tab and its related screens under Robolectric against the app's in-process mock,
 * starting each test signed out from a cleaned app. A test opens an activity with its Intent and
 * waits through Screens.settle for given texts. It then taps an element by its text or description
 * and checks the next started Intent through Robolectric's shadow. Reading nextStartedActivity
 * removes that Intent, so each later check sees the activity started after it. pullDown and
 * findView build a pull-to-refresh drag on the Compose root.
 */
package church.life.app.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import church.life.app.R
import church.life.app.UrlRouterActivity
import church.life.app.account.Screens
import church.life.app.giving.ui.GivingOneScreenActivity
import church.life.app.intents.Intents
import church.life.app.locations.ui.AllLocationsActivity
import church.life.app.locations.ui.LocationActivity
import church.life.app.media.ui.MessageVideoActivity
import church.life.app.nextsteps.view.NextStepsActivity
import church.life.app.presentation.navigation.Screen
import church.life.app.serving.view.startServing.StartServingActivity
import church.life.app.ui.MainActivity
import church.life.app.ui.media.MediaRouterActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.logOut
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Home tab, opened by its Intent against the app's in-process mock, and the jobs that show the
 * in-app Remote Config content (next steps, the info wall, Start LifeGroup).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeJobsTest {
    private val model get() = AppViewModel.model

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        // Logs out after cleaning, so no test starts with a signed-in user.
        model.logOut()
    }

    @After
    fun closeScreens() = Screens.closeScreens()

    @Test
    fun homeTabShowsTheLocationFeaturedNextStepLatestMessageAndBannersAndRefreshes() {
        Screens.onMain {
            // Loads the locations first, so the campus below can be found by name. The error
            // message lists the names that were loaded.
            model.onLocationsAppear()
            val locations = model.stateFlow.value.location.locations
            val okc = locations.firstOrNull { it.name == "Oklahoma City" } ?: error("no Oklahoma City in ${locations.map { it.name }}")
            // Set before MainActivity opens, so Home shows this location from its first frame.
            model.updatePreferredCampus(okc.guid)
        }.getOrThrow()
        val main = Screens.open(MainActivity::class.java, Intents.toHome(Screens.context))
        // Waits up to 20 seconds for both the latest message and the banner.
        Screens.settle(20000) { Screens.texts(main).containsAll(listOf("Latest Message Why Am I So Lonely?", "Banner Welcome")) }
        val texts = Screens.texts(main)
        assertTrue(texts.toString(), "Oklahoma City" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Featured Card ") })
        assertTrue(texts.toString(), "Banner Welcome" in texts)
        // The in-app defaults' next steps that Home shows.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ask for Prayer", "Follow Jesus", "New Here?")))

        // Pulling the column down reloads the home data (the banners, dropped here, come back).
        model.stateManager.state = model.stateManager.state.let { it.copy(home = it.home.copy(banners = emptyList())) }
        Screens.settle { "Banner Welcome" !in Screens.texts(main) }
        pullDown(main)
        Screens.settle(20000) { "Banner Welcome" in Screens.texts(main) }

        Screens.tap(main, "Location Header")
        assertEquals(LocationActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun latestMessageOpensItsPlayerThroughTheMediaRouter() {
        val main = Screens.open(MainActivity::class.java, Intents.toHome(Screens.context))
        Screens.settle(20000) { "Latest Message Why Am I So Lonely?" in Screens.texts(main) }
        Screens.tap(main, "Why Am I So Lonely?")
        val routed = shadowOf(main).nextStartedActivity
        assertEquals(MediaRouterActivity::class.java.name, routed.component?.className)

        val router = Screens.open(MediaRouterActivity::class.java, routed)
        // peekNextStartedActivity leaves the Intent in place, so the wait can poll it and the next
        // line can still take it.
        Screens.settle(20000) { shadowOf(router).peekNextStartedActivity() != null }
        val player = shadowOf(router).nextStartedActivity
        assertEquals(MessageVideoActivity::class.java.name, player.component?.className)
        assertEquals("79ed0af0-46eb-4750-b888-5d3bbd430d01", player.getStringExtra("media_item_id"))
    }

    @Test
    fun homeNextStepCardOpensItsStepAndAllNextStepsOpensTheList() {
        val main = Screens.open(MainActivity::class.java, Intents.toHome(Screens.context))
        Screens.settle(20000) { "Next Step Ask for Prayer" in Screens.texts(main) }
        Screens.tap(main, "Next Step Ask for Prayer")
        val step = shadowOf(main).nextStartedActivity
        // A next step opens as an ACTION_VIEW web link, not as an app screen.
        assertEquals(Intent.ACTION_VIEW, step.action)
        assertTrue(step.data.toString(), step.data.toString().startsWith("https://www.life.church/prayer/"))
        Screens.tap(main, "All Next Steps")
        assertEquals(NextStepsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun nextStepsLinkListsTheDefaultStepsAndServeLifeGroupAndGiveOpenNatively() {
        val router = Screens.open(UrlRouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("lifechurch://nextsteps")))
        // Opens the Intent the router started for the deep link.
        val steps = Screens.open(NextStepsActivity::class.java, shadowOf(router).nextStartedActivity)
        Screens.tap(steps, "Serve")
        assertEquals(StartServingActivity::class.java.name, shadowOf(steps).nextStartedActivity.component?.className)
        Screens.tap(steps, "Join a LifeGroup")
        // LifeGroups is reached as MainActivity's start destination extra, not as its own
        // activity.
        assertEquals(Screen.LifeGroups.route, shadowOf(steps).nextStartedActivity.getStringExtra(Intents.EXTRA_START_DESTINATION))
        Screens.tap(steps, "Give")
        assertEquals(GivingOneScreenActivity::class.java.name, shadowOf(steps).nextStartedActivity.component?.className)
    }

    @Test
    fun infoWallShowsTheDefaultSectionsAndACardOpensItsScreen() {
        val main = Screens.open(MainActivity::class.java, Intents.toHome(Screens.context))
        Screens.tap(main, "Info Wall Menu")
        val texts = Screens.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Visit", "Service Times", "Get Involved")))

        Screens.tap(main, "Locations")
        assertEquals(AllLocationsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun startLifeGroupOpensItsPage() {
        val main = Screens.open(MainActivity::class.java, Intents.toHome(Screens.context)
            .putExtra(Intents.EXTRA_START_DESTINATION, Screen.LifeGroups.route))
        // Found by the string resource, so the tap works in whatever locale the test runs.
        Screens.tap(main, Screens.context.getString(R.string.button_start_lifegroup))
        assertEquals("https://www.congregation.example/serve/?team=lifegroups", shadowOf(main).nextStartedActivity.data.toString())
    }

    /** Drags from the top third of the screen down by half its height, as a pull to refresh. */
    private fun pullDown(activity: android.app.Activity) {
        // Touches go straight to the Compose root view, which receives them like real finger
        // input.
        val root = findView(activity.window.decorView) { it is RootForTest }!!
        val x = root.width / 2f
        val start = root.height / 3f
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, start, 0))
        for (step in 1..20) {
            // Advancing the looper 16 ms per step gives each move a later time and lets the
            // refresh gesture's frames run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, start + step * root.height / 40f, 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, start + root.height / 2f, 0))
        Screens.settle()
    }

    /**
     * Searches depth-first and pre-order, returning the first match, or null if nothing matches.
     */
    private fun findView(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
