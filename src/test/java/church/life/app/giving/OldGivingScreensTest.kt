/*
 * Drives the older giving screens under Robolectric against a MockWebServer. Its dispatcher
 * answers the methods, campuses and history paths with the fixed JSON below, and answers unknown
 * paths with 404. Listing scheduled gifts and adding a payment method are held on latches until a
 * test releases them, then answered with 500. That lets a test destroy a screen while its request
 * is in flight and check that the late failure passes without error. Every controller built
 * through open is recorded and closed in tearDown. The view-tree helpers collect visible text for
 * the settle conditions.
 */
package church.life.app.giving

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import church.life.OldDataTestSupport
import church.life.Settings
import church.life.api.SecurityManager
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
import church.life.remote.model.giving.GivingMethod
import church.life.remote.model.giving.GivingMethodAttrs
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
import org.robolectric.shadows.ShadowDialog

/**
 * The older giving screens (payment methods, scheduled gifts, the fallback giving flow and its
 * history): built, not routed, so each is opened by its Intent or hosted as the app hosts it, with
 * the older giving API answered by a local server.
 */
@RunWith(RobolectricTestRunner::class)
class OldGivingScreensTest {
    private val server = MockWebServer()
    /**
     * Read on each use rather than captured when the test object is built, so it gives whatever
     * instance is current at the moment of the call.
     */
    private val model get() = AppViewModel.model
    /**
     * Every controller this test builds, including ones rebuilt from saved state, so tearDown can
     * close them all.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Holds the scheduled gifts' answer (a failure) until a test lets it go. */
    private val listAnswer = CountDownLatch(1)
    /**
     * Set as soon as the dispatcher thread sees the subscriptions request, before it blocks; a
     * test polls it to know the request is in flight.
     */
    private val listAsked = AtomicBoolean(false)
    /**
     * Set once the latch has let the request go, just before its 500 is returned; a test polls it
     * to know the failure has been sent.
     */
    private val listAnswered = AtomicBoolean(false)

    /** Holds the answer (a failure) to adding a payment method until a test lets it go. */
    private val addAnswer = CountDownLatch(1)

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        // The dispatcher runs on the server's own threads, so waiting on a latch here holds only
        // that request and leaves the main looper free to settle.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // RecordedRequest.path includes any query string, so the exact comparisons below
                // match only bare paths; history is matched by prefix because its path carries
                // more after the slash.
                val path = request.path!!
                val body = when {
                    // This POST test must come before the plain path test at 89; otherwise adding
                    // a method would be answered with the METHODS list. The await gives up after
                    // 10 seconds, and the 500 is sent either way.
                    request.method == "POST" && path == "/v2/payment_methods" -> {
                        addAnswer.await(10, TimeUnit.SECONDS)
                        return MockResponse().setResponseCode(500)
                    }
                    path == "/v2/payment_methods" -> METHODS
                    path == "/v2/campuses" -> CAMPUSES
                    path.startsWith("/v2/history/") -> HISTORY
                    path == "/v2/subscriptions" -> {
                        listAsked.set(true)
                        listAnswer.await(10, TimeUnit.SECONDS)
                        listAnswered.set(true)
                        return MockResponse().setResponseCode(500)
                    }
                    else -> return MockResponse().setResponseCode(404)
                }
                // Only the JSON branches reach this line, because the latch and 404 branches
                // return early.
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        // Started after the dispatcher is installed, so the first request the app makes is already
        // answered by it.
        OldDataTestSupport.start(server)
    }

    @After
    fun tearDown() {
        // Closed newest first. runCatching keeps one failing close, such as on a controller a test
        // already destroyed, from stopping the rest.
        opened.reversed().forEach { runCatching { it.close() } }
        Screens.closeScreens()
        // Releases any request still held, so it returns at once instead of after its 10-second
        // wait.
        listAnswer.countDown()
        addAnswer.countDown()
        server.shutdown()
    }

    @Test
    fun paymentMethodsTurnedShowOneListThatStillOpensTheCardForm() {
        val controller = open(GivingMethodsActivity::class.java)
        Screens.settle(10000) { "Visa 4242" in shown(controller.get()) }
        // Turned, the screen is built anew from its saved state.
        val state = Bundle()
        // Pause, stop, save, destroy is the sequence a rotation goes through; the Bundle then
        // carries the fragments' saved state.
        controller.pause().stop().saveInstanceState(state).destroy()
        val screen = Robolectric.buildActivity(GivingMethodsActivity::class.java, controller.get().intent)
            .also { opened += it }.setup(state).get()
        Screens.settle(10000) { "Visa 4242" in shown(screen) }
        // A restored MethodFragment plus a second one added again on recreation would make this 2.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is MethodFragment })
        screen.findViewById<View>(R.id.giving_method_add_button_green)!!.performClick()
        Screens.settle()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.contents) is CardInputFragment)
    }

    @Test
    fun scheduledGiftsLeftWhileTheirListLoadsTakeItsLaterFailureQuietly() {
        val controller = open(ScheduledGivingActivity::class.java, Intents.toScheduledGiving(Screens.context))
        // The dispatcher is now blocked on listAnswer, so the screen's request is still pending.
        Screens.settle(10000) { listAsked.get() }
        // The user leaves the screen, then the list request fails.
        controller.pause().stop().destroy()
        listAnswer.countDown()
        Screens.settle(10000) { listAnswered.get() }
        // Extra passes let the failure reach the destroyed screen's callbacks; the test passes if
        // nothing throws.
        repeat(20) { Screens.settle() }
    }

    @Test
    fun givingThatChangesWhileInTheBackgroundShowsItsNewScreenOnItsReturn() {
        Screens.onMain {
            model.updateAccessToken("testing.check-in@mail.example", false, null) {}
            model.onGivingScreenAppear()
        }.getOrThrow()
        val controller = open(EnhancedGivingActivity::class.java)
        // The container is taken before backgrounding and kept, so the assertion after the return
        // checks the same fragment.
        val container = controller.get().getGivingContainerFragment()!!
        Screens.settle(10000) { container.getFragment() is EnhancedGivingFragment }
        // An exception in the app's coroutines goes to the main thread's handler (on a device, a crash).
        val crashes = mutableListOf<Throwable>()
        // The previous handler is saved here and restored in the finally block, so the capture
        // does not leak into later tests.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Pause and stop put the screen in the background without destroying it.
            controller.pause().stop()
            // The gift ends, and the giving experience changes, while the app is in the background.
            Screens.onMain {
                model.updateAmount("25")
                model.give()
            }.getOrThrow()
            // The gift has moved the state to the result screen while no screen was resumed.
            assertEquals(GivingScreen.RESULT, model.stateFlow.value.currentScreen)
            model.setConfig("experiment_giving_experience", "fallback")
            repeat(10) { Screens.settle() }
            // Restart and resume bring the same activity back, and it must now show the fallback
            // GivingFragment.
            controller.restart().resume()
            Screens.settle(10000) { container.getFragment() is GivingFragment }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        // Comparing with an empty list makes a failure print every captured exception.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    @Config(qualifiers = "fr-rFR-w411dp-h2000dp")
    fun givingHistoryInFrenchKeepsEveryMonthLaterMonthsFirst() {
        val host = open(FragmentActivity::class.java).get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GivingFragment.newInstance("history")).commitNow()
        // The expected order is newest first.
        val months = listOf("avril", "février", "janvier")
        Screens.settle(10000) { shown(host).any { it in months } }
        // Filtering keeps on-screen order, so this fails on a wrong order, a missing month or a
        // repeated one.
        assertEquals(months, shown(host).filter { it in months })
    }

    @Test
    fun givingLoginOpensWithItsSignInChoicesWired() {
        val screen = open(GivingLoginActivity::class.java, Intents.toGivingLogin(Screens.context, "25", true)).get()
        // Only checks that a click listener is attached, not where it leads.
        assertTrue(screen.findViewById<View>(R.id.btn_facebook_signin)!!.hasOnClickListeners())
    }

    @Test
    fun methodsListMarksTheMethodInUseAmongSeveral() {
        val giving = openGiving().second
        // Two cards added; the one added last is in use.
        listOf("Visa 4242", "Mastercard 5555").forEach { label ->
            giving.addedGivingMethod(GivingMethod().apply {
                // The label doubles as id, so the two added methods are distinct.
                id = label; type = "payment_method"
                attributes = GivingMethodAttrs().apply { display_label = label; payment_type = "visa" }
            })
        }
        giving.proceedTo("methods")
        Screens.settle()
        // Each row as the list binds it (a row here fills the screen, so only the first is laid out).
        val list = giving.requireView().findViewById<RecyclerView>(R.id.giving_method_list_view)!!
        val adapter = list.adapter as MethodFragment.GivingMethodRecyclerViewAdapter
        // A holder is created and bound for every position, because only the first row is laid out
        // on screen. For example, with itemCount 3 the expected list is false, false, true.
        val rows = (0 until adapter.itemCount).map { at -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, at) } }
        assertEquals(List(adapter.itemCount - 1) { false } + true, rows.map { it.itemView.findViewById<RadioButton>(R.id.radio)!!.isChecked })
    }

    @Test
    fun payPalGiftWhosePageCannotBeHadShowsTheProblemAndGoesBackToTheForm() {
        val giving = openGiving().second
        giveThroughPayPal(giving)
        Screens.settle(10000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertEquals("form", giving.givingState.state)
    }

    @Test
    fun giftTurnedWhileItIsSubmittedIsNotPostedAgain() {
        val signedIn = OldDataTestSupport.LoggedIn()
        var asked = 0
        Settings.sSecurityManager = object : SecurityManager by signedIn {
            override fun getAccessToken(): nuclei.task.Result<String> = signedIn.getAccessToken().also { asked++ }
        }
        val (host, giving) = openGiving()
        giveThroughPayPal(giving)
        // Turned, the screen is built anew from its saved state.
        val state = Bundle()
        host.pause().stop().saveInstanceState(state).destroy()
        // Built from the saved state alone, so the restored GivingFragment sees whatever
        // submitting state it saved.
        Robolectric.buildActivity(FragmentActivity::class.java).also { opened += it }.setup(state)
        repeat(20) { Screens.settle() }
        // One request is the original submit; a second would mean the restored fragment submitted
        // again.
        assertEquals(1, asked)
    }

    @Test
    fun payPalGiftLeftWhileItsMethodIsAddedTakesTheLaterFailureQuietly() {
        val (host, giving) = openGiving()
        // PayPal has approved the gift, so the app first adds PayPal as a method.
        giving.givingState.paypalToken = "approved"
        giveThroughPayPal(giving)
        // The user leaves the screen, then adding the method fails.
        host.pause().stop().destroy()
        addAnswer.countDown()
        repeat(20) { Screens.settle() }
    }

    /** The fallback giving flow at its form, hosted as the history test hosts it. */
    private fun openGiving(): Pair<ActivityController<FragmentActivity>, GivingFragment> {
        val host = open(FragmentActivity::class.java)
        val giving = GivingFragment.newInstance("form")
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, giving).commitNow()
        // A signed-in user's methods load first: arriving later, they would replace the test's choices.
        Screens.settle(10000) { giving.givingState.methodLabel != giving.getString(R.string.loading) }
        return host to giving
    }

    /** PayPal chosen, then confirmed: the app asks the mock server for PayPal's page, which it does not serve. */
    private fun giveThroughPayPal(giving: GivingFragment) {
        giving.onAddPayPalMethod()
        // The campus code matches the one in CAMPUSES.
        giving.givingState.apply { amount = "25"; campus = "int" }
        giving.proceedTo("submitting")
    }

    /**
     * By default the intent just targets cls. setup() takes the activity through create, start and
     * resume before one settle pass.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(Screens.context, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().also { Screens.settle() }

    /**
     * Depth-first and pre-order, the view itself before its children, so text order follows the
     * view tree.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)!!) } } ?: emptyList())

    /**
     * isShown is true only when the view and every ancestor are visible and attached, so hidden
     * rows are dropped.
     */
    private fun shown(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    companion object {
        /**
         * A single card, marked default.
         */
        const val METHODS = """{"data": [{"id": "1", "type": "payment_method", "attributes": {"display_label": "Visa 4242",
            "payment_type": "visa", "payment_method_type": "card", "is_default": true, "last_4": "4242"}}]}"""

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
