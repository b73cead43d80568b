/*
 * Checks the app shell end to end under Robolectric: the Application's start-up wiring,
 * MainActivity's tabs and drawer, first-run onboarding, deep and web links, the auto check-in
 * worker and the broadcast receivers. setUp resets the app and state and wraps the app's tracking
 * handler, so every analytics event is recorded in tracked while still reaching the app. Many
 * tests check behaviour only through these recorded events: they settle until the expected event
 * appears and then read its parameters. Activities are either built directly with Robolectric,
 * when only the next started intent matters, or opened through Screens when the test taps on them.
 */
package church.life.app.shell

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import church.life.app.LifeChurchApp
import church.life.app.R
import church.life.app.UrlRouterActivity
import church.life.app.account.Screens
import church.life.app.broadcastReceivers.NotificationPlayerControlReceiver
import church.life.app.broadcastReceivers.ShareReceiver
import church.life.app.home.onboarding.OnboardingActivity
import church.life.app.intents.Intents
import church.life.app.model.CustomNavigator
import church.life.app.nextsteps.view.NextStepsActivity
import church.life.app.notification.EnhancedNotificationLandingActivity
import church.life.app.profile.developerMenu.ConfigMenuActivity
import church.life.app.giving.ui.GivingOneScreenActivity
import church.life.app.ui.MainActivity
import church.life.app.ui.media.MediaRouterActivity
import church.life.app.util.AccountUtil
import church.life.app.util.DeepLinkUtil
import church.life.app.util.RemoteConfigUtil
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.events.onForceEnroll
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled
import church.life.lccommon.viewmodel.events.updateConfig
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationUtils
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shell's jobs from the start: the Application's start-up, MainActivity, onboarding, deep and
 * web links, the auto check-in worker and the broadcast receivers. All against the mock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShellJobsTest {

    /**
     * Read on every use from ApplicationProvider, which returns the LifeChurchApp instance under
     * Robolectric.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The events the app hands to its analytics, in order. */
    private val tracked = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Map<String, Any>>>()

    @Before
    fun setUp() {
        // Other test classes ran in this JVM before: a clean app on the mock, no user, fresh state.
        Screens.cleanAppOnMock()
        // State is replaced and a logout is attempted only when signed in, so every test begins on
        // a first run with no user.
        AppViewModel.model.stateManager.state = AppState()
        if (AccountUtil.isLoggedIn) AccountUtil.logout()
        // The app's handler is kept and called after recording, so the app's own tracking still
        // runs; the safe call skips it when no handler is set.
        val appHandler = TrackingUtil.trackHandler
        TrackingUtil.trackHandler = { event, properties, options ->
            tracked += event to properties
            appHandler?.invoke(event, properties, options)
        }
    }

    @After
    fun tearDown() = Screens.closeScreens()

    /**
     * Returns the message parameter of each recorded event with the given name, in the order they
     * were tracked; an event without a message gives null.
     */
    private fun trackedMessages(event: TrackingEvent) =
        tracked.filter { it.first == event.value }.map { it.second[TrackingParameter.MESSAGE.value] }

    @Test
    fun startUpWiresTheSdksAndSchedulesAutoCheckInInTheForeground() {
        // The start-up checks: the custom Application class, loaded settings, an initialised
        // Firebase app, the app's Braze deep link handler and an error handler for messages.
        assertTrue(app is LifeChurchApp)
        assertNotNull(Settings.settings())
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertTrue(BrazeDeeplinkHandler.getInstance() is CustomNavigator)
        assertNotNull(MessageUtil.errorHandler)

        // Auto check-in on (feature, setting, enrolment); the app comes to the foreground.
        AppViewModel.model.updateConfig(mapOf("auto_check_in_enabled" to "true", "bluetooth_check_in_enabled" to "true"))
        // Auto check-in needs three things switched on: the feature config, the user's setting and
        // enrolment; enrolment is a suspend call, hence runBlocking.
        AppViewModel.model.updateAutoCheckInEnabled(true)
        runBlocking { onForceEnroll(AppViewModel.model) }
        // Setting up an activity brings the app to the foreground, which is what schedules the
        // periodic work; settle waits up to 6000 ms for it.
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        Screens.settle(6000) { workInfos().isNotEmpty() }

        // The test driver may be running its first period already.
        assertTrue(workInfos().single().state in setOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
    }

    /**
     * Reads the unique work named AutoCheckInWorker; get() blocks until WorkManager answers.
     */
    private fun workInfos() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AutoCheckInWorker").get()

    @Test
    fun autoCheckInWorkerRunsAndSkipsOffTheWeekend() {
        // With no weekend days and the weekend not forced, the worker always finds it is not the
        // weekend and reports that as its attempt's message.
        AppViewModel.model.updateConfig(mapOf("weekend_days" to "none", "force_weekend" to "false"))
        // WorkManager's test driver runs the first period of the scheduled work at once.
        (app as LifeChurchApp).schedulePeriodicWorkForAutoCheckIn()

        // Exactly one attempt must be recorded, with that message, which shows the worker ran once
        // and skipped.
        Screens.settle { trackedMessages(TrackingEvent.AUTO_CHECK_IN_BACKGROUND_ATTEMPT).isNotEmpty() }
        assertEquals(listOf("It's not the weekend"), trackedMessages(TrackingEvent.AUTO_CHECK_IN_BACKGROUND_ATTEMPT))
    }

    @Test
    fun mainActivityShowsFiveTabsTheDrawerAndTheAttendanceSheet() {
        // Opened with the check-in modal requested, so the attendance sheet must show before the
        // tabs are checked.
        val main = Screens.open(MainActivity::class.java, Intents.toHome(app, showCheckInModal = true))
        val sheetTitle = app.getString(R.string.check_in_attendance_title)
        Screens.settle { sheetTitle in Screens.texts(main) }
        val tabs = listOf(R.string.tab_home, R.string.tab_media, R.string.tab_life_groups, R.string.tab_serving, R.string.tab_giving)
            .map(app::getString)
        assertTrue(Screens.texts(main).containsAll(tabs))

        // The menu button opens the drawer (its view is tracked).
        Screens.tap(main, "Info Wall Menu")
        // The drawer's opening is seen only through its screen-view event, whose screen name
        // matches the info wall menu.
        Screens.settle { tracked.any { it.second[TrackingParameter.SCREEN_NAME.value] == TrackingScreen.INFO_WALL_MENU.value } }

        // A tab opens its screen and the change is tracked.
        Screens.tap(main, app.getString(R.string.tab_giving))
        // The tab change is tracked as a button action whose parameters include the Giving tab's
        // label.
        assertTrue(tracked.any { it.first == TrackingEvent.BUTTON_ACTION.value && app.getString(R.string.tab_giving) in it.second.values })
    }

    @Test
    fun firstRunStartsOnboarding() {
        // Built directly with no extras and on fresh state, so MainActivity must send a first run
        // to onboarding.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        // Runs UrlRouterActivity on a view intent for the link and returns the intent it starts,
        // which tells where the link leads.
        fun routed(link: String) = shadowOf(
            Robolectric.buildActivity(UrlRouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        ).nextStartedActivity

        assertEquals(MediaRouterActivity::class.java.name, routed("lifechurch://media/messages").component?.className)
        val give = routed("https://www.life.church/give?amount=25")
        assertEquals(GivingOneScreenActivity::class.java.name, give.component?.className)
        // The amount query parameter is carried to the giving screen as a string extra.
        assertEquals("25", give.getStringExtra(Intents.EXTRA_GIVING_AMOUNT))
    }

    @Test
    fun notificationLandingButtonOpensNextStepsWithTheLinkAndTheLaunch() {
        val landing = Screens.open(EnhancedNotificationLandingActivity::class.java, Intents.toNotificationLanding(app, Bundle().apply {
            putString("headline", "A next step")
            putString("click_through_url", "https://life.church/nextsteps?referrer=push&location=OKC")
            putString("click_through_text", "Take it")
        }))
        Screens.tap(landing, "Take it")
        val link = shadowOf(landing).nextStartedActivity
        // The button's intent must resolve to exactly one activity, UrlRouterActivity, which is
        // then run on that same intent.
        assertEquals(UrlRouterActivity::class.java.name, app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)

        val next = shadowOf(Robolectric.buildActivity(UrlRouterActivity::class.java, link).setup().get()).nextStartedActivity
        assertEquals(NextStepsActivity::class.java.name, next.component?.className)
        // The link's referrer and location parameters become extras on the next steps intent, and
        // the notification launch flag is kept.
        assertEquals("push", next.getStringExtra(Intents.EXTRA_REFERRER))
        assertEquals("OKC", next.getStringExtra(Intents.EXTRA_LOCATION))
        assertTrue(next.getBooleanExtra(DeepLinkUtil.EXTRA_LAUNCHED_BY_NOTIFICATION, false))
    }

    @Test
    fun configScreenListsTheDefaultMenuAndSwitchesAKey() {
        // The in-app defaults, loaded as MainActivity does on start.
        RemoteConfigUtil.update()
        // Waits until the default categories are in state, then requires every item to have a
        // config key; on failure the message lists the items without one.
        Screens.settle { AppViewModel.model.stateFlow.value.config.configCategories.isNotEmpty() }
        val items = AppViewModel.model.stateFlow.value.config.configCategories.flatMap { it.items }
        assertTrue(items.filter { it.configKey == null }.toString(), items.all { it.configKey != null })

        val screen = Screens.open(ConfigMenuActivity::class.java, Intents.toConfig(app))
        val first = items.first()
        assertTrue(first.title in Screens.texts(screen))
        // Its value (unset, so blank) opens the choices; the first is set, then cleared.
        Screens.tap(screen, "")
        // The first tap on the blank value opens the item's choices; picking the first choice must
        // store it under the item's key.
        Screens.tap(screen, first.getValues().first())
        assertEquals(first.getValues().first(), AppViewModel.model.stateFlow.value.config.string(first.key))
        Screens.tap(screen, first.getValues().first())
        Screens.tap(screen, "- clear -")
        // Reopening the choices and clearing removes the value, so reading the key returns null.
        assertEquals(null, AppViewModel.model.stateFlow.value.config.string(first.key))
    }

    @Test
    fun webLinkOpensInTheBrowser() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // From an activity, the link must open as an ACTION_VIEW of the same address.
        Intents.launchUrl(activity, Uri.parse("https://example.org/page"), true)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/page", opened.dataString)
        // Called with the application's context (no screen to open it from), it doesn't crash.
        Intents.launchUrl(app, Uri.parse("https://example.org/page"), true)
    }

    @Test
    fun receiversHandleTheirBroadcasts() {
        // A push with the achievements content key, announced by the Braze SDK: achievements are loaded again.
        val push = Bundle().apply { putBundle("extra", Bundle().apply { putString("content_key", "achievements") }) }
        // The push bundle nests the content key under extra; announcing it through Braze's
        // utilities must make the app load achievement types again.
        BrazeNotificationUtils.sendPushMessageReceivedBroadcast(app, push, BrazeNotificationPayload(push))
        Screens.settle { AppViewModel.model.stateFlow.value.achievements.achievementTypes.isNotEmpty() }

        // Player control: relayed under the app's player-controls action.
        var relayed: String? = null
        // A test receiver on the player-controls action catches what the control receiver relays;
        // it is registered as not exported, as the platform requires for receivers registered at
        // runtime.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                relayed = intent.getStringExtra(NotificationPlayerControlReceiver.ACTION_NAME)
            }
        }, IntentFilter(NotificationPlayerControlReceiver.ACTION_PLAYER_CONTROLS), Context.RECEIVER_NOT_EXPORTED)
        // The receiver is called directly with an action of pause, and the relayed broadcast must
        // carry that action name as its extra.
        NotificationPlayerControlReceiver().onReceive(app, Intent("pause"))
        Screens.settle { relayed != null }
        assertEquals("pause", relayed)

        // Shared: the requested event is tracked with its parameters.
        app.sendBroadcast(Intent(ShareReceiver.ACTION_SHARED).setPackage(app.packageName)
            .putExtra(ShareReceiver.EXTRA_EVENT_NAME, TrackingEvent.SHARE_LOCATION.value)
            .putExtra(TrackingParameter.LABEL.value, "Invite"))
        // The broadcast is limited to the app's package; the last SHARE_LOCATION event must carry
        // the label sent with it.
        Screens.settle { tracked.any { it.first == TrackingEvent.SHARE_LOCATION.value } }
        assertEquals("Invite", tracked.last { it.first == TrackingEvent.SHARE_LOCATION.value }.second[TrackingParameter.LABEL.value])
    }
}
