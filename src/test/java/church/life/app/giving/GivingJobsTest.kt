/*
 * Tests the live giving screens under Robolectric against the app's in-process mock, driving them
 * the way a user or the app's own callers would. setUp resets the process-wide AppViewModel state,
 * and each test then signs in through view model events if it needs to, opens an activity from its
 * Intent and acts on it. Taps and touches go through Compose semantics nodes gathered from every
 * window that belongs to that activity. Events run on a MainScope coroutine while the test pumps
 * the paused main looper in small clock steps, with short real sleeps so the mock's answers can
 * arrive. Assertions read model.stateFlow or the activity's shadow (started intents, result
 * intents, dialogs), and Screens.closeScreens destroys the screens that Screens.open built once
 * each test ends.
 */
package church.life.app.giving

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import church.life.app.account.Screens
import church.life.app.giving.ui.FinancialConnectionsLauncherActivity
import church.life.app.giving.ui.GivingOneScreenActivity
import church.life.app.giving.ui.manageGiving.ManageGivingDetailActivity
import church.life.app.giving.ui.manageGiving.ManageGivingListActivity
import church.life.app.giving.ui.modal.help.EnhancedGivingHelpActivity
import church.life.app.giving.ui.modal.history.EnhancedGivingHistoryModal
import church.life.app.giving.ui.modal.payment.EnhancedGivingCardDetailsModal
import church.life.app.giving.ui.modal.payment.EnhancedManualACHBankAccountModal
import church.life.app.giving.ui.modal.payment.PreBankAccountSetupActivity
import church.life.app.giving.ui.modal.payment.GivingAddPaymentMethodActivity
import church.life.app.giving.ui.modal.payment.GivingManagePaymentMethodActivity
import church.life.app.giving.ui.modal.payment.GivingPaymentMethodActivity
import church.life.app.giving.ui.myGiving.MyGivingActivity
import church.life.app.giving.ui.support.GivingSupportInfoActivity
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GivingScreen
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.persistence.resetWithLocks
import church.life.lccommon.persistence.appContext
import church.life.lccommon.utils.publicShouldUseMock
import church.life.lccommon.viewmodel.appstate.currentScreen
import church.life.lccommon.viewmodel.appstate.paymentMethod
import church.life.lccommon.viewmodel.events.clearConfig
import church.life.lccommon.viewmodel.events.give
import church.life.lccommon.viewmodel.events.logOut
import church.life.lccommon.viewmodel.events.onGivingScreenAppear
import church.life.lccommon.viewmodel.events.onManageGivingAppear
import church.life.lccommon.viewmodel.events.resetGiving
import church.life.lccommon.viewmodel.events.selectDate
import church.life.lccommon.viewmodel.events.selectGooglePay
import church.life.lccommon.viewmodel.events.setConfig
import church.life.lccommon.viewmodel.events.updateAccessToken
import church.life.lccommon.viewmodel.events.updateAmount
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.stripe.android.financialconnections.model.FinancialConnectionsAccountList
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.parsers.SetupIntentJsonParser
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResponse
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.payments.paymentlauncher.PaymentResult
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * One test a job of the live giving screens, each opened by its Intent (or run as its view model's
 * event) against the app's in-process mock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GivingJobsTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * AppViewModel.model is a single object for the whole process, so any state one test leaves
     * behind reaches the next test unless setUp clears it.
     */
    private val model get() = AppViewModel.model
    /**
     * A getter rather than a stored value, so each assertion reads the state as it is after the
     * latest event or tap, not a snapshot taken earlier.
     */
    private val state get() = model.stateFlow.value

    @Before
    fun setUp() {
        // Points persistence at this test's Application and turns the mock on before anything
        // reads them, then empties the store and clears config flags, sign-in and giving state.
        appContext = context
        publicShouldUseMock = true
        ObjectStore.resetWithLocks()
        model.clearConfig()
        model.logOut()
        model.resetGiving()
    }

    @After
    fun closeScreens() = Screens.closeScreens()

    /** Runs an event on the main dispatcher, as the screens do, and pumps the main looper until it ends. */
    private fun event(block: suspend () -> Unit) {
        // The coroutine is only dispatched to the main looper, so its body runs only while the
        // loop below idles that looper.
        val job = MainScope().launch { block() }
        val end = System.currentTimeMillis() + 20_000
        // Each pass moves the looper clock on by 50 ms and runs whatever falls due in that time.
        // The 20-second wall-clock limit stops the loop even if the event never completes.
        while (!job.isCompleted && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A job that is still running is cancelled so it cannot go on into later tests, and the
        // assertion then fails with a timeout message.
        if (!job.isCompleted) job.cancel()
        assertTrue("event timed out", job.isCompleted)
    }

    /**
     * Both calls run in one event, so the giving data is loaded after the access token is in
     * place.
     */
    private fun signIn() = event {
        model.updateAccessToken("testing.check-in@mail.example", false, null) {}
        model.onGivingScreenAppear()
    }

    /**
     * Screens.open records the controller for closeScreens and settles once; the extra settle
     * gives the screen's first loads two more seconds of looper time.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(context, cls)): T =
        Screens.open(cls, intent).also { settle() }

    /** Two seconds of the main looper's clock, with pauses that let the mock's answers come in. */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }

    /** Settles until [done] holds, for at most ten seconds. */
    private fun settleUntil(done: () -> Boolean) {
        // If done already holds, this returns without pumping. Otherwise it runs two-second
        // settles until done holds or ten real seconds pass. It never fails by itself, so callers
        // assert afterwards; for example, a condition that holds after three seconds costs two
        // settles.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) settle()
    }

    /**
     * measureAndLayoutForTest below needs this opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Nodes go in depth-first, each parent before its children and window after window, so
        // lastOrNull and indexOfLast in the helpers below pick the deepest or latest match.
        val found = mutableListOf<SemanticsNode>()
        // Two overloads share the name walk: this one walks a semantics tree, and the next one
        // walks views.
        fun walk(node: SemanticsNode) { found += node; node.children.forEach(::walk) }
        fun walk(view: View) {
            // Laid out first, as a frame would (the host draws none): lazy lists compose their items then.
            if (view is RootForTest) walk(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            // Recursing through view children finds Compose hosts nested inside classic layouts,
            // including when a window holds more than one host.
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // Every window of the activity: its own, and those of dialogs (fragments' or Compose's) over it.
        val global = Class.forName("android.view.WindowManagerGlobal")
        // The window manager's internal list of root views, read by reflection. It holds the
        // windows of every live activity, which is why the list is filtered to this activity
        // below.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Unwraps context wrappers until an Activity turns up, since a dialog's window context
        // usually wraps its activity. It returns null for contexts that lead to no activity, such
        // as the Application.
        fun activityOf(view: View): Activity? {
            var c = view.context
            while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
            return c as? Activity
        }
        (listOf(activity.window.decorView) + views.filterIsInstance<View>().filter { activityOf(it) === activity })
            .distinct().forEach(::walk)
        return found
    }

    /**
     * Only texts and content descriptions count here, not test tags, unlike the matching in tap.
     * The list is used both in assertions and in failure messages.
     */
    private fun texts(activity: Activity) = nodes(activity).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** Opens the screen, taps the text, then turns it: the screen is built anew from its saved state. */
    private fun <T : FragmentActivity> turnedAfterTapping(cls: Class<T>, intent: Intent, text: String): T {
        // The controller is kept, rather than only the activity, so its state can be saved and the
        // instance torn down.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        settle()
        tap(controller.get(), text)
        val saved = Bundle()
        // The bundle is filled before the instance goes down. The new instance below is built from
        // the same intent with that bundle, so fragments restored from saved state, such as the
        // modals, come back.
        controller.saveInstanceState(saved).pause().stop().destroy()
        return Robolectric.buildActivity(cls, intent).setup(saved).get().also { settle() }
    }

    /** Taps the innermost clickable node showing [text] (or one of its clickable ancestors). */
    private fun tap(activity: Activity, text: String) {
        // A lambda, so each call collects the nodes again from the tree as it is at that moment.
        val find = {
            nodes(activity).lastOrNull { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } ||
                    n.config.getOrNull(SemanticsProperties.TestTag) == text
            }
        }
        // Waits up to ten seconds for the label to appear. If it never does, the next line fails
        // and lists every text on screen.
        settleUntil { find() != null }
        var node: SemanticsNode? = find() ?: error("nothing labelled '$text' in ${texts(activity)}")
        // In the unmerged tree the label sits on a child node, so the loop climbs to the nearest
        // ancestor with OnClick. For example, a Text node inside a Button has no OnClick of its
        // own, but its parent button does.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // If no ancestor is clickable, node is null here and the double-bang throws.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Touches the middle of the node showing [text] as a finger does: a node with no width takes none. */
    private fun touch(activity: Activity, text: String) {
        // Matches only by Text, and last picks the deepest or latest such node.
        val node = nodes(activity).last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Finds the first Compose host in depth-first order; boundsInRoot below is measured in
        // that host's coordinates.
        fun root(view: View): View? = view.takeIf { it is RootForTest }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val view = root(activity.window.decorView)!!
        val center = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart make a tap short of a long press. It is delivered as
        // pointer input, so hit-testing uses real layout bounds instead of a semantics action.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
        settle()
    }

    /** Taps the first clickable after the node showing [text]: an icon-only button beside it. */
    private fun tapBeside(activity: Activity, text: String) {
        // The index is taken from a list passed in, so a single snapshot supplies both the index
        // and the nodes that follow it.
        val index = { all: List<SemanticsNode> -> all.indexOfLast { n ->
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text }
        } }
        settleUntil { index(nodes(activity)) >= 0 }
        val all = nodes(activity)
        val at = index(all)
        check(at >= 0) { "nothing labelled '$text' in ${texts(activity)}" }
        // The search starts after the labelled node in traversal order. If the label is at index
        // 10, the first node from index 11 on that has OnClick is tapped.
        all.drop(at + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun givingFormGivesWithTheSavedPaymentMethodAndConfirms() {
        signIn()
        val activity = open(GivingOneScreenActivity::class.java)
        assertEquals(GivingScreen.FORM, state.currentScreen)
        "25".forEach { tap(activity, it.toString()) }
        assertEquals("25", state.giving.amount)
        assertNotNull(state.paymentMethod)
        // The button's title comes from state, so the tap matches whichever title the form shows.
        tap(activity, state.giving.giveOrScheduleButtonTitle)
        assertEquals(GivingScreen.RESULT, state.currentScreen)
        assertEquals("Thank you for your generosity!", state.giving.donation?.title)
    }

    @Test
    fun closingTheFullScreenResultLeavesANewFormForTheNextGift() {
        signIn()
        val activity = open(GivingOneScreenActivity::class.java)
        "25".forEach { tap(activity, it.toString()) }
        tap(activity, state.giving.giveOrScheduleButtonTitle)
        assertEquals(GivingScreen.RESULT, state.currentScreen)
        // Close is the result's first button, an icon without a label.
        nodes(activity).first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertTrue(activity.isFinishing)
        val again = open(GivingOneScreenActivity::class.java)
        assertEquals(GivingScreen.FORM, state.currentScreen)
        // The new screen must show a fresh form, with no trace of the earlier result text.
        assertFalse(texts(again).toString(), "Your gift of $25 has been received." in texts(again))
    }

    @Test
    fun fullScreenFormOpensFromItsIntentWithTheLinkedAmount() {
        // The intent is built from a link whose amount query parameter is 25, and the screen must
        // copy that amount into the giving state.
        val intent = Intents.toGiving(context, Uri.parse("https://www.ministry.example/give?amount=25"))
        val activity = open(GivingOneScreenActivity::class.java, intent)
        assertTrue(ViewModelProvider(activity)[GivingViewModel::class.java].isFullScreen)
        assertEquals("25", state.giving.amount)
    }

    @Test
    fun loggedOutFormOffersTheLogin() {
        // The screen appears without a sign-in first, so the form offers a login.
        event { model.onGivingScreenAppear() }
        val activity = open(GivingOneScreenActivity::class.java)
        tap(activity, "Log in")
        // A fragment being added is taken as the sign that the login flow opened.
        assertTrue(activity.supportFragmentManager.fragments.isNotEmpty())
    }

    @Test
    fun pickingASavedPaymentMethodSelectsIt() {
        signIn()
        val activity = open(GivingPaymentMethodActivity::class.java, Intents.toGivingPaymentMethod(context, "Test"))
        tap(activity, "John Doe's Credit Card 4242")
        // The mock's saved card has id "123".
        assertEquals("123", state.paymentMethod?.id)
        tap(activity, "Done")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun paymentMethodListTurnedKeepsItsViewModelOnTheNewScreen() {
        val controller = Robolectric.buildActivity(
            GivingPaymentMethodActivity::class.java, Intents.toGivingPaymentMethod(context, "Test")
        ).setup()
        settle()
        // Turned: the view model is kept, and its Braintree manager must follow the new instance.
        // The host's frames wait for its clock, which a recreation does not advance before focus.
        ShadowChoreographer.setPaused(false)
        // The view model survives recreate, so the new activity must be the one its payment
        // manager holds.
        val again = controller.recreate().get()
        ShadowChoreographer.setPaused(true)
        val viewModel = ViewModelProvider(again)[GivingPaymentMethodViewModel::class.java]
        assertSame(again, viewModel.braintreePaymentManager?.activity)
    }

    @Test
    fun addingACardAndABankAccountSavesThemThroughTheMock() {
        signIn()
        // Built without an activity; each save reports success through the callback, which counts
        // it.
        val viewModel = GivingPaymentMethodViewModel()
        var added = 0
        viewModel.onStripeCardUpdated(PaymentMethodCreateParams.createCard(CardParams("4242424242424242", 12, 2030, "123")))
        viewModel.onSaveCardClick(context) { added++ }
        // The card has to be saved before the bank account form is used, so the two counts are
        // awaited in order.
        settleUntil { added == 1 }
        viewModel.onRoutingNumberChange("110000000")
        viewModel.onAccountNumberChange("000123456789")
        viewModel.onConfirmClick(context) { added++ }
        settleUntil { added == 2 }
        assertEquals(2, added)
        assertEquals("123", state.giving.selectedPaymentMethod?.id)
    }

    @Test
    fun bankAccountConfirmedAfterTheScreenIsRecreatedSavesItsSetupIntent() {
        signIn()
        val intent = Intent(context, FinancialConnectionsLauncherActivity::class.java)
        val controller = Robolectric.buildActivity(FinancialConnectionsLauncherActivity::class.java, intent).setup()
        settle()
        // A setup intent in the requires_confirmation state with a bank account payment method, as
        // Stripe's collector returns it.
        val setupIntent = SetupIntentJsonParser().parse(JSONObject(
            """{"id":"seti_123","object":"setup_intent","client_secret":"seti_123_secret_456","payment_method":"pm_123","status":"requires_confirmation","payment_method_types":["us_bank_account"]}"""
        ))!!
        val session = FinancialConnectionsSession(FinancialConnectionsAccountList(emptyList()))
        // The collected result goes to the first instance, which then starts confirming the
        // intent.
        controller.get().onCollectBankAccountResult(CollectBankAccountResult.Completed(CollectBankAccountResponse(setupIntent, session)))
        // Turned while Stripe confirms the intent: the confirmation comes back to a new instance.
        val saved = Bundle()
        controller.saveInstanceState(saved).pause().stop().destroy()
        val again = Robolectric.buildActivity(FinancialConnectionsLauncherActivity::class.java, intent).setup(saved).get()
        // The confirmation reaches the new instance, which must have kept the setup intent through
        // its saved bundle to put the id into its result.
        again.onPaymentResult(PaymentResult.Completed)
        settleUntil { again.isFinishing }
        assertEquals("seti_123", shadowOf(again).resultIntent.getStringExtra(Intents.EXTRA_GIVING_PAYMENT_METHOD))
    }

    @Test
    fun payPalAndGooglePayStopAtTheirStandInsAnswers() {
        signIn()
        val controller = Robolectric.buildActivity(
            GivingAddPaymentMethodActivity::class.java, Intents.toGivingAddPaymentMethod(context, "Test", true)
        ).setup()
        settle()
        tap(controller.get(), "PayPal")
        // Coming back from PayPal: the stand-in answers that the user cancelled.
        controller.pause().resume()
        settle()
        assertFalse(controller.get().isFinishing)
        // Asking the mock whether Google Pay can be used must leave it marked unavailable.
        AppViewModel.updateGooglePayAvailability(controller.get())
        settle()
        assertFalse(state.giving.isGooglePayAvailable)
    }

    @Test
    fun myGivingHistoryDownloadsTheYearsStatement() {
        signIn()
        val activity = open(MyGivingActivity::class.java)
        tap(activity, "Giving history")
        // single fails if the history modal is missing or added more than once.
        val history = activity.supportFragmentManager.fragments.filterIsInstance<EnhancedGivingHistoryModal>().single()
        assertNotNull(state.giving.historyWithId(101))
        tap(activity, "Download")
        // The download is handed to a viewer as an ACTION_VIEW intent whose data ends in .pdf.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString!!.endsWith(".pdf"))
        assertNotNull(history)
    }

    @Test
    fun scheduledGiftDetailDeletesTheGift() {
        signIn()
        // Loads the scheduled gifts first, so the detail screen can find gift 12345.
        event { model.onManageGivingAppear() }
        val activity = open(ManageGivingDetailActivity::class.java, Intents.toManageGivingDetail(context, "12345"))
        // The delete button beside Save is an icon without a label.
        tapBeside(activity, context.getString(church.life.app.R.string.giving_button_save))
        tap(activity, "Remove")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedSaveOfAScheduledGiftStopsTheSpinnerAndShowsTheError() {
        signIn()
        event { model.onManageGivingAppear() }
        val intent = Intents.toManageGivingDetail(context, "12345")
        val activity = open(ManageGivingDetailActivity::class.java, intent)
        // Edit tapped twice opens the gift twice; closing the second one ends the editing session.
        Robolectric.buildActivity(ManageGivingDetailActivity::class.java, intent).setup().pause().stop().destroy()
        "40".forEach { tap(activity, it.toString()) }
        // Saving fails in the mock; the spinner flag must be off afterwards and the dialog must
        // show the mock's message.
        tap(activity, context.getString(church.life.app.R.string.giving_button_save))
        assertFalse(ViewModelProvider(activity)[GivingViewModel::class.java].isLoadingIndicatorActive.value)
        val message = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)
        assertEquals("Scheduled gift does not exist.", message?.text.toString())
    }

    @Test
    fun paymentMethodDetailsOpenItsEditScreen() {
        // Turns on the config flag that shows the Edit button for every payment method.
        model.setConfig("pm_detail_edit_button", "all")
        signIn()
        val activity = open(GivingManagePaymentMethodActivity::class.java, Intents.toGivingManagePaymentMethod(context, "Test"))
        tap(activity, "John Doe's Credit Card 4242")
        assertTrue(activity.supportFragmentManager.fragments.any { it is EnhancedGivingCardDetailsModal })
        tap(activity, "Edit")
        assertEquals(
            church.life.app.giving.ui.modal.payment.EditCardDetailsActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className
        )
    }

    @Test
    fun paymentMethodDetailsStayOpenWhenTheScreenTurns() {
        signIn()
        val again = turnedAfterTapping(GivingManagePaymentMethodActivity::class.java,
            Intents.toGivingManagePaymentMethod(context, "Test"), "John Doe's Credit Card 4242")
        // After the turn, the card's details modal and its delete text must still be on screen.
        assertTrue(again.supportFragmentManager.fragments.any { it is EnhancedGivingCardDetailsModal })
        val remove = context.getString(church.life.app.R.string.giving_payment_delete_payment_method)
        assertTrue(texts(again).toString(), remove in texts(again))
    }

    @Test
    fun manualBankAccountFormStaysOpenWhenTheScreenTurns() {
        signIn()
        val again = turnedAfterTapping(PreBankAccountSetupActivity::class.java, Intents.toPreBankAccountSetup(context, "Test"),
            context.getString(church.life.app.R.string.giving_button_manually_add_bank_account))
        assertTrue(again.supportFragmentManager.fragments.any { it is EnhancedManualACHBankAccountModal })
    }

    @Test
    fun givingHelpLeadsToTheSupportInfo() {
        val help = open(EnhancedGivingHelpActivity::class.java, Intents.toEnhancedGivingHelp(context, "Test"))
        // Opens the support screen from the intent the help screen started, so that intent's
        // extras are exercised too.
        tap(help, context.getString(church.life.app.R.string.giving_support_info))
        val next = shadowOf(help).nextStartedActivity
        assertEquals(GivingSupportInfoActivity::class.java.name, next.component?.className)
        val support = open(GivingSupportInfoActivity::class.java, next)
        assertTrue(texts(support).isNotEmpty())
    }

    /** Signed in with Google Pay chosen, opens the full-screen form and gives 42.75 from its keypad. */
    private fun giveWithGooglePay() {
        signIn()
        // Google Pay is chosen before the form opens, so giving goes through its sheet.
        model.selectGooglePay()
        val activity = open(GivingOneScreenActivity::class.java)
        "42.75".forEach { tap(activity, it.toString()) }
        tap(activity, state.giving.giveOrScheduleButtonTitle)
    }

    @Test
    fun googlePaySheetAnswersCancelledAndTheFormStays() {
        giveWithGooglePay()
        // With no payment data set, giving leaves the form in place and records no donation.
        assertEquals(GivingScreen.FORM, state.currentScreen)
        assertNull(state.giving.donation)
    }

    @Test
    fun googlePayPaymentInTheFullScreenFormGivesTheAmountWithItsCents() {
        // The payment data is set before giving so the sheet returns this payment. It is cleared
        // in finally so later tests run without it.
        PaymentsClient.paymentData = PaymentData(
            """{"paymentMethodData":{"tokenizationData":{"token":"{\"id\":\"tok_visa\"}"},"info":{"cardDetails":"4242"}}}"""
        )
        try {
            giveWithGooglePay()
            settleUntil { state.currentScreen == GivingScreen.RESULT }
            assertEquals("Your gift of $42.75 has been received.", state.giving.donation?.body)
        } finally {
            PaymentsClient.paymentData = null
        }
    }

    @Test
    fun amountKeepsItsCentsAndDropsOnlyATrailingDot() {
        signIn()
        // Each pair maps a typed amount to the amount shown: "42.75" stays "$42.75", while "12."
        // loses its trailing dot and becomes "$12".
        for ((typed, sent) in listOf("42.75" to "$42.75", "12." to "$12")) {
            model.resetGiving()
            model.updateAmount(typed)
            event { model.give() }
            assertEquals("Your gift of $sent has been received.", state.giving.donation?.body)
        }
    }

    @Test
    fun giftDatedLaterIsScheduledAndOneForTodayReceived() {
        signIn()
        for ((days, outcome) in listOf(0L to "received", 7L to "scheduled")) {
            model.resetGiving()
            model.updateAmount("25")
            // The date is given in epoch seconds, so seven days adds 7 × 86,400 = 604,800 seconds
            // to the current time.
            if (days > 0) model.selectDate(System.currentTimeMillis() / 1000 + days * 86_400)
            event { model.give() }
            assertEquals("Your gift of $25 has been $outcome.", state.giving.donation?.body)
        }
    }

    @Test
    fun formPaymentMethodRowOpensTheMethodList() {
        signIn()
        val activity = open(GivingOneScreenActivity::class.java)
        val row = context.getString(church.life.app.R.string.giving_parameter_payment_method)
        // The row stays disabled while the payment methods load, so the test waits for loading to
        // end before checking it.
        settleUntil { !state.giving.isLoadingPaymentMethods }
        // Finds the row by the test tag that carries the row's label.
        val node = nodes(activity).last { it.config.getOrNull(SemanticsProperties.TestTag) == row }
        assertFalse(node.config.contains(SemanticsProperties.Disabled))
        tap(activity, row)
        assertEquals(GivingPaymentMethodActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun scheduledGiftsListShowsTheGiftAndItsNextDate() {
        signIn()
        val activity = open(ManageGivingListActivity::class.java, Intents.toManageGiving(context, null))
        settleUntil { "Edit" in texts(activity) }
        // The mock's next payment is 30 days ahead.
        val years = listOf(29L, 31L).map { java.time.LocalDate.now().plusDays(it).year.toString() }
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("Next gift") && years.any(it::contains) })
        // Funds and frequencies that failed to load leave the gift listed.
        model.stateManager.state = state.copy(giving = state.giving.copy(funds = emptyList(), frequencies = emptyList()))
        settle()
        assertTrue(texts(activity).toString(), "Edit" in texts(activity))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts as wide as on a device
    fun scheduledGiftsEditOpensTheGift() {
        signIn()
        val activity = open(ManageGivingListActivity::class.java, Intents.toManageGiving(context, null))
        settleUntil { "Edit" in texts(activity) }
        // A pointer touch rather than a semantics tap, so the Edit text must be wide enough to be
        // hit under native graphics.
        touch(activity, "Edit")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ManageGivingDetailActivity::class.java.name, next?.component?.className)
        // The started intent must carry the mock gift's id.
        assertEquals("12345", next.getStringExtra(Intents.EXTRA_GIVING_GIFT))
    }

    @Test
    fun givingHistoryFromItsLinkShowsEachGiftsDay() {
        signIn()
        // The extra asks MyGivingActivity to open the giving history modal straight away.
        val intent = Intent(context, MyGivingActivity::class.java).putExtra("open_modal_from_deeplink", "giving_history")
        val activity = open(MyGivingActivity::class.java, intent)
        settleUntil { "Dec 31 · Building Fund" in texts(activity) }
        assertTrue(texts(activity).toString(), "Dec 31 · Building Fund" in texts(activity))
    }

    @Test
    fun myGivingLoadsTheHistoryChart() {
        // Turns on the history chart, whose data is kept as a map keyed by year.
        model.setConfig("show_giving_menu_history_visualization", "true")
        signIn()
        open(MyGivingActivity::class.java)
        settleUntil { state.giving.history.size == 2 }
        // The current year must be one of the two loaded keys.
        assertTrue(state.giving.history.keys.toString(), java.time.Year.now().value in state.giving.history.keys)
    }
}
