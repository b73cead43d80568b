/*
 * Drives the older giving screens under Robolectric against a MockWebServer whose dispatcher maps
 * each older-API path to a canned JSON body from the companion object. setUp resets the app with
 * Screens.cleanAppOnMock, installs the dispatcher and hands the server to
 * OldDataTestSupport.start. tearDown closes every controller in opened, then the shared screens,
 * then releases the latch so a blocked dispatch can finish before the server shuts down. The
 * subscriptions path records that it was asked, blocks on listAnswer for up to ten seconds and
 * then answers 500, so a test chooses when that failure arrives. Tests read on-screen text through
 * views and shown, which walk the decor view tree.
 */
package church.life.app.giving

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import church.life.OldDataTestSupport
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.giving.ui.EnhancedGivingActivity
import church.life.app.giving.ui.EnhancedGivingFragment
import church.life.app.intents.Intents
import church.life.app.ui.giving.CardInputFragment
import church.life.app.ui.giving.GivingContainerFragment
import church.life.app.ui.giving.GivingFragment
import church.life.app.ui.giving.GivingLoginActivity
import church.life.app.ui.giving.GivingMethodsActivity
import church.life.app.ui.giving.MethodFragment
import church.life.app.ui.giving.ScheduledGivingActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GivingScreen
import church.life.lccommon.viewmodel.appstate.currentScreen
import church.life.lccommon.viewmodel.events.give
import church.life.lccommon.viewmodel.events.onGivingScreenAppear
import church.life.lccommon.viewmodel.events.setConfig
import church.life.lccommon.viewmodel.events.updateAccessToken
import church.life.lccommon.viewmodel.events.updateAmount
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The older giving screens (payment methods, scheduled gifts, the fallback giving flow and its
 * history): built, not routed, so each is opened by its Intent or hosted as the app hosts it, with
 * the older giving API answered by a local server.
 */
@RunWith(RobolectricTestRunner::class)
class OldGivingScreensTest {
    /**
     * Started in setUp through OldDataTestSupport.start and shut down last in tearDown, after the
     * latch has been released.
     */
    private val server = MockWebServer()
    /**
     * A getter, so each use reads whatever AppViewModel.model holds at that moment rather than a
     * value captured when the test object was built.
     */
    private val model get() = AppViewModel.model
    /**
     * Every controller built by open or by the rotation test; tearDown closes them all, including
     * ones a test already destroyed.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Holds the scheduled gifts' answer (a failure) until a test lets it go. */
    private val listAnswer = CountDownLatch(1)
    /**
     * Set on the server's dispatch thread when the subscriptions request arrives; atomic because
     * the test thread polls it.
     */
    private val listAsked = AtomicBoolean(false)
    /**
     * Set after the latch wait ends and just before the 500 goes out, so a test can wait until the
     * failure is on its way to the client.
     */
    private val listAnswered = AtomicBoolean(false)

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // RecordedRequest.path carries the query string, so the exact matches below only
                // hit requests with no query, while history is matched by prefix because its path
                // has a further segment.
                val path = request.path!!
                val body = when {
                    path == "/v2/payment_methods" -> METHODS
                    path == "/v2/campuses" -> CAMPUSES
                    path.startsWith("/v2/history/") -> HISTORY
                    path == "/v2/subscriptions" -> {
                        listAsked.set(true)
                        // Blocks the dispatch thread, not the test thread; if nothing counts the
                        // latch down, await returns after ten seconds and the 500 is sent anyway.
                        listAnswer.await(10, TimeUnit.SECONDS)
                        listAnswered.set(true)
                        return MockResponse().setResponseCode(500)
                    }
                    else -> return MockResponse().setResponseCode(404)
                }
                // Every listed path except subscriptions returns its canned JSON body with a JSON
                // content type.
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        OldDataTestSupport.start(server)
    }

    @After
    fun tearDown() {
        // Newest first; runCatching lets the remaining controllers close even when one throws,
        // such as one a test has already destroyed.
        opened.reversed().forEach { runCatching { it.close() } }
        Screens.closeScreens()
        // Releases a subscriptions dispatch still waiting on the latch, so shutting the server
        // down does not sit out the ten-second wait.
        listAnswer.countDown()
        server.shutdown()
    }

    @Test
    fun paymentMethodsTurnedShowOneListThatStillOpensTheCardForm() {
        val controller = open(GivingMethodsActivity::class.java)
        // Waits up to ten seconds until the payment method label from METHODS is visible, so the
        // list has loaded before the state is saved.
        Screens.settle(10000) { "Visa 4242" in shown(controller.get()) }
        // Turned, the screen is built anew from its saved state.
        val state = Bundle()
        // Takes the first Activity through the teardown of a configuration change, and state is
        // filled as the system would fill it before recreating the screen.
        controller.pause().stop().saveInstanceState(state).destroy()
        // The new Activity reuses the old Intent and is set up with the saved Bundle, so its
        // fragment manager restores the fragments saved in it.
        val screen = Robolectric.buildActivity(GivingMethodsActivity::class.java, controller.get().intent)
            .also { opened += it }.setup(state).get()
        Screens.settle(10000) { "Visa 4242" in shown(screen) }
        // Exactly one MethodFragment: a restored fragment plus one the recreated Activity added
        // again would count 2 and fail.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is MethodFragment })
        screen.findViewById<View>(R.id.giving_method_add_button_green)!!.performClick()
        Screens.settle()
        // The card form must replace whatever sits in the contents container of the recreated
        // screen's fragment manager.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.contents) is CardInputFragment)
    }

    @Test
    fun scheduledGiftsLeftWhileTheirListLoadsTakeItsLaterFailureQuietly() {
        // Opened with the app's own scheduled giving Intent rather than the bare class Intent that
        // open uses by default.
        val controller = open(ScheduledGivingActivity::class.java, Intents.toScheduledGiving(Screens.context))
        // Waits until the dispatcher holds the request, so the screen is left while its list is
        // really loading.
        Screens.settle(10000) { listAsked.get() }
        // The user leaves the screen, then the list request fails.
        controller.pause().stop().destroy()
        listAnswer.countDown()
        // Waits until the dispatcher has returned the 500.
        Screens.settle(10000) { listAnswered.get() }
        // Twenty more settle passes give the failure time to reach the client side; the test
        // passes if none of them throws.
        repeat(20) { Screens.settle() }
    }

    @Test
    fun givingThatChangesWhileInTheBackgroundShowsItsNewScreenOnItsReturn() {
        // Signs in and enters the giving flow on the main thread before any screen exists;
        // getOrThrow rethrows any failure from the block.
        Screens.onMain {
            model.updateAccessToken("testing.check-in@mail.example", false, null) {}
            model.onGivingScreenAppear()
        }.getOrThrow()
        val controller = open(EnhancedGivingActivity::class.java)
        val container = controller.get().getGivingContainerFragment()!!
        // The container first shows the enhanced flow; this is the baseline the later switch is
        // measured against.
        Screens.settle(10000) { container.getFragment() is EnhancedGivingFragment }
        // An exception in the app's coroutines goes to the main thread's handler (on a device, a crash).
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Routes uncaught exceptions on this thread into crashes; the finally block puts the old
        // handler back even if an assertion fails.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Paused and stopped, the screen is in the background while the state changes below.
            controller.pause().stop()
            // The gift ends, and the giving experience changes, while the app is in the background.
            Screens.onMain {
                model.updateAmount("25")
                model.give()
            }.getOrThrow()
            // give moves the shared state straight to the RESULT screen while nothing is visible.
            assertEquals(GivingScreen.RESULT, model.stateFlow.value.currentScreen)
            // Switching this config value to fallback is what must change the container's fragment
            // on return.
            model.setConfig("experiment_giving_experience", "fallback")
            repeat(10) { Screens.settle() }
            controller.restart().resume()
            // Resumed, the same container must swap to the fallback GivingFragment within ten
            // seconds.
            Screens.settle(10000) { container.getFragment() is GivingFragment }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        // Compared with an empty list so that any captured exception appears in the failure
        // message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    @Config(qualifiers = "fr-rFR-w411dp-h2000dp")
    fun givingHistoryInFrenchKeepsEveryMonthLaterMonthsFirst() {
        // A plain FragmentActivity hosts the history fragment, as the app's own Activities host
        // it.
        val host = open(FragmentActivity::class.java).get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GivingFragment.newInstance("history")).commitNow()
        // Lowercase French month names in the order expected on screen: April, then February, then
        // January.
        val months = listOf("avril", "février", "janvier")
        Screens.settle(10000) { shown(host).any { it in months } }
        // Filtering the shown text to these names keeps its on-screen order, so a missing month or
        // a wrong order both break the equality.
        assertEquals(months, shown(host).filter { it in months })
    }

    @Test
    fun givingLoginOpensWithItsSignInChoicesWired() {
        val screen = open(GivingLoginActivity::class.java, Intents.toGivingLogin(Screens.context, "25", true)).get()
        // The button must have a click listener; a view that is present but not wired would do
        // nothing when tapped.
        assertTrue(screen.findViewById<View>(R.id.btn_facebook_signin)!!.hasOnClickListeners())
    }

    /**
     * Builds the Activity, takes it through create, start and resume, records it for tearDown and
     * settles once; the default Intent only names the class.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(Screens.context, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().also { Screens.settle() }

    /**
     * Depth-first with each view before its children, so the list follows layout order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)!!) } } ?: emptyList())

    /**
     * isShown is false when the view or any ancestor is not visible, so text on hidden pages or
     * views is left out.
     */
    private fun shown(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    companion object {
        /**
         * One default card payment method; its display label is the text the rotation test waits
         * for.
         */
        const val METHODS = """{"data": [{"id": "1", "type": "payment_method", "attributes": {"display_label": "Visa 4242",
            "payment_type": "visa", "payment_method_type": "card", "is_default": true, "last_4": "4242"}}]}"""

        /**
         * A single campus marked as preferred.
         */
        const val CAMPUSES = """{"data": [{"id": "1", "type": "campus", "attributes": {"code": "int", "name": "Online", "preferred": true}}]}"""

        /** One gift in each of January, February and April 2025 (mid-month, at noon UTC). */
        const val HISTORY = """{"data": {"relationships": {"donation": {"data": [
            {"id": 1, "type": "donation", "attributes": {"fund": "General", "frequency": "One-Time", "payment_amount": 10.0,
             "payment_date": 1736942400, "campus": "int", "payment_method": {"provider": "visa", "type": "card", "last4": "4242"}}},
            {"id": 2, "type": "donation", "attributes": {"fund": "General", "frequency": "One-Time", "payment_amount": 20.0,
             "payment_date": 1739620800, "campus": "int", "payment_method": {"provider": "visa", "type": "card", "last4": "4242"}}},
            {"id": 3, "type": "donation", "attributes": {"fund": "General", "frequency": "One-Time", "payment_amount": 30.0,
             "payment_date": 1744718400, "campus": "int", "payment_method": {"provider": "visa", "type": "card", "last4": "4242"}}}]}}}}"""
    }
}
