/*
 * Drives app screens under Robolectric against the mock backend and checks what each screen shows
 * or starts after a tap. Each test opens an activity through Screens.open, reads its text with
 * texts, taps with tap, and runs the main looper with settle or with see, which turns a timeout
 * into a failure that lists the shown text. AppViewModel.model and SettingsUtil keep their state
 * across tests, so setUp cleans the app on the mock and signs out before each test, and
 * closeScreens closes the activities afterwards. Tests that need an account call logIn before
 * opening their screen. Activities a tap starts are read from the activity's Robolectric shadow.
 */
package church.life.app.serving

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.account.Screens.context
import church.life.app.account.Screens.open
import church.life.app.account.Screens.settle
import church.life.app.account.Screens.tap
import church.life.app.account.Screens.texts
import church.life.app.infoWallMenu.view.InfoWallMenuActivity
import church.life.app.intents.Intents
import church.life.app.lifegroups.view.LifeGroupsActivity
import church.life.app.lifegroups.view.LifeGroupsFaqActivity
import church.life.app.media.ui.AllMediaCollectionActivity
import church.life.app.nextsteps.view.NextStepsActivity
import church.life.app.notification.EnhancedNotificationLandingActivity
import church.life.app.presentation.navigation.Screen
import church.life.app.profile.inbox.MessageInboxActivity
import church.life.app.profile.pushNotifications.ui.PushNotificationsSettingsActivity
import church.life.app.serving.view.interestForm.QuickSignUpActivity
import church.life.app.serving.view.servingTeam.ServingTeamActivity
import church.life.app.serving.view.startServing.StartServingActivity
import church.life.app.serving.view.startServing.VolunteerOnboardingActivity
import church.life.app.ui.MainActivity
import church.life.app.util.AccountUtil
import church.life.app.util.DeepLinkUtil
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.braze.BrazeContentCard
import church.life.lccommon.repositories.RockRepository
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.viewmodel.events.resetConfig
import church.life.lccommon.viewmodel.events.setConfig
import church.life.lccommon.viewmodel.events.updateConfig
import church.life.lccommon.viewmodel.events.updateContentCards
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Serving, Life Groups, next steps, info wall and notifications jobs, each on its screen
 * against the mock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ServingJobsTest {
    /**
     * A getter, so each read takes the flow's current value and sees changes made after the test
     * started, not a snapshot.
     */
    private val state get() = AppViewModel.model.stateFlow.value

    /**
     * Resolves resources against the Screens context, so assertions compare against the same
     * strings the screens render.
     */
    private fun str(id: Int) = context.getString(id)

    @Before
    fun setUp() {
        // The clean-up runs first, and the logout check then reads the state it leaves behind.
        Screens.cleanAppOnMock()
        // The app state outlives a test: start each one signed out.
        if (state.account.isLoggedIn) AccountUtil.logout()
        // Runs the looper once more so the clean-up and the sign-out settle before any screen
        // opens.
        settle()
    }

    /**
     * JUnit runs this after each test, whether it passed or failed, so screens opened by one test
     * are closed before the next one starts.
     */
    @After
    fun closeScreens() = Screens.closeScreens()

    /** Taps the switch tagged with the title (Screens.tap would find the card row around it first). */
    private fun toggle(activity: Activity, tag: String) {
        // Walks the view tree depth-first from the given view and collects each view that is a
        // RootForTest, so a Compose host nested inside ordinary ViewGroups is still found.
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())
        // Pre-order search that returns the first node whose test tag equals the tag and which
        // also has a click action, so a tagged node that cannot be clicked is skipped.
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf {
            it.config.getOrNull(SemanticsProperties.TestTag) == tag && it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: node.children.firstNotNullOfOrNull(::find)
        // firstNotNullOf throws NoSuchElementException when no Compose root holds a matching node,
        // so a missing tag fails the test here.
        val node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        // Calls the click action through semantics instead of a touch; the action lambda is
        // nullable, and the !! fails the test if none is set.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the work the click started run before the caller reads the setting.
        settle()
    }

    /** Runs the looper until the screen shows the text; else fails with what it shows. */
    private fun see(activity: Activity, text: String, timeoutMs: Long = 15000) {
        // settle polls until the text appears or timeoutMs (15 s by default) passes. runCatching
        // catches the timeout and replaces it with an error naming the text and listing everything
        // the screen shows.
        runCatching { settle(timeoutMs) { text in texts(activity) } }
            .onFailure { error("'$text' not shown in ${texts(activity)}") }
    }

    /**
     * onMain returns a Result, and getOrThrow rethrows a failed login, so a test that needs an
     * account stops here.
     */
    private fun logIn() = Screens.onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()

    @Test
    fun servingTabOnboardsThenShowsHowToStart() {
        // The app's start-up work ends by clearing the onboarding's dismissal: let it finish first.
        SettingsUtil.hasDismissedServingOnboarding = true
        // The flag is set to true first, then the looper runs for up to 10 s until something sets
        // it back to false. runCatching ignores a timeout, so the test goes on either way.
        runCatching { settle(10000) { !SettingsUtil.hasDismissedServingOnboarding } }
        // Opens MainActivity directly on the Serving route through the intent extras.
        val main = open(MainActivity::class.java, Intent(context, MainActivity::class.java)
            .putExtra(Intents.EXTRA_START_DESTINATION, Screen.Serving.route)
            .putExtra(Intents.EXTRA_PREVENT_ONBOARDING, true))
        // Checked with no wait, so the onboarding title must be present as soon as open returns.
        assertTrue(str(R.string.serving_onboarding_title) in texts(main))

        // The tap moves from the onboarding to the start screen, and see waits for that screen's
        // title.
        tap(main, str(R.string.button_start_serving))
        see(main, str(R.string.serving_start_title))
    }

    @Test
    fun theOutageDialogOnTheServingTabCloses() {
        // Turns on the config flag for the simulated profile outage. The finally block resets it,
        // so later tests in the same process don't get the outage.
        AppViewModel.model.setConfig("simulate_rock_profile_outage", "true")
        try {
            val main = open(MainActivity::class.java, Intent(context, MainActivity::class.java)
                .putExtra(Intents.EXTRA_START_DESTINATION, Screen.Serving.route)
                .putExtra(Intents.EXTRA_PREVENT_ONBOARDING, true))
            see(main, str(R.string.serving_outage_dialog_description))

            tap(main, str(R.string.outage_dialog_button))
            // Waits until the description disappears; settle fails if the dialog is still shown
            // when it times out.
            settle { str(R.string.serving_outage_dialog_description) !in texts(main) }
        } finally {
            AppViewModel.model.resetConfig("simulate_rock_profile_outage")
        }
    }

    @Test
    fun dashboardShowsTheTeamMemberSectionsAndOpensScheduleAndConnections() {
        // The dashboard is opened only after signing in.
        logIn()
        val dashboard = open(StartServingActivity::class.java)
        // Waits for a team name from the mock data before checking the section titles.
        see(dashboard, "Serve / Host Team")
        assertTrue(texts(dashboard).containsAll(listOf(
            str(R.string.my_serving), str(R.string.milestones_card_title_weekly_serving),
            str(R.string.serving_active_card_schedule_title),
        )))

        tap(dashboard, str(R.string.my_schedule))
        // peekNextStartedActivity leaves the intent queued. The read on the next line removes it,
        // so the second tap is checked against its own intent, not the first one.
        settle { shadowOf(dashboard).peekNextStartedActivity() != null }
        // substringBefore('?') drops any query string, so "URL?a=1" compares equal to "URL".
        assertEquals(RockRepository.SERVING_SCHEDULE_URL, shadowOf(dashboard).nextStartedActivity.data.toString().substringBefore('?'))
        tap(dashboard, str(R.string.my_connections))
        settle { shadowOf(dashboard).peekNextStartedActivity() != null }
        assertEquals(RockRepository.CONNECTIONS_URL, shadowOf(dashboard).nextStartedActivity.data.toString().substringBefore('?'))
    }

    @Test
    fun teamDetailShowsTheLeaders() {
        logIn()
        // Only checks that a leader name from the mock appears for this team id.
        val team = open(ServingTeamActivity::class.java, Intents.toServingTeam(context, "5d0ad1b3-2c1e-4a0b-8f43-7f0f2b1e6a10"))
        see(team, "Alex Morgan")
    }

    @Test
    fun volunteerOnboardingShowsTheNamedTimeline() {
        // The timeline is picked by the name passed in the intent, and the test checks one of its
        // step titles.
        val activity = open(VolunteerOnboardingActivity::class.java, Intents.toVolunteerOnboarding(context, "How to Get Started"))
        see(activity, "Fill Out the Interest Form")
    }

    @Test
    fun quickSignUpConfirmsSelectsATeamAndSubmits() {
        logIn()
        val activity = open(QuickSignUpActivity::class.java)
        // Next is tapped first; the team list appears only after that, so see waits for it.
        tap(activity, str(R.string.button_next))
        see(activity, "Host Team")

        tap(activity, "Host Team")
        // Submit is tapped after a team is selected, and the result title confirms that the mock
        // accepted the request.
        tap(activity, str(R.string.button_submit))
        see(activity, str(R.string.serving_result_submitted_title))
    }

    @Test
    fun lifeGroupsFindsAGroupAndOpensTheLeaderResources() {
        val activity = open(LifeGroupsActivity::class.java)
        tap(activity, str(R.string.button_find_lifegroups))
        // Checked with no settle: the tap must queue an ACTION_VIEW intent at once. Reading
        // nextStartedActivity removes that intent from the queue.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        tap(activity, str(R.string.lifegroups_resource_leader_resources))
        // component?.className gives null for an intent without a component, so the assertion
        // fails rather than throwing.
        assertEquals(AllMediaCollectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun lifeGroupsFaqOpensAnAnswer() {
        val activity = open(LifeGroupsFaqActivity::class.java)
        // The question and answer arrays are paired by index, and the test uses index 0 of each.
        val question = context.resources.getStringArray(R.array.lifegroups_faq_questions).first()
        val answer = context.resources.getStringArray(R.array.lifegroups_faq_answers).first()
        // The answer must be hidden before the tap; after the tap it is checked with no wait.
        assertFalse(answer in texts(activity))

        tap(activity, question)
        assertTrue(answer in texts(activity))
    }

    @Test
    fun nextStepsListsTheStepsAndOpensOne() {
        // One step in the config JSON: its label is the tap target, and its url is the prefix the
        // started intent's data must begin with. startsWith still passes if the screen appends a
        // query.
        AppViewModel.model.updateConfig(mapOf("next_steps" to
            """[{"label":"Join a Team","description":"Serve with us.","slug":"volunteer","url":"https://www.life.church/volunteer/","icon":"ic_serve","color":"#2067D4"}]"""))
        val activity = open(NextStepsActivity::class.java, Intents.toNextSteps(context))
        tap(activity, "Join a Team")
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("https://www.life.church/volunteer/"))
    }

    @Test
    fun infoWallOpensTheTappedSection() {
        // Two sections, each with one card. Only the first section's card shows at first, and
        // tapping the second section's title brings its card into view.
        AppViewModel.model.updateConfig(mapOf("info_wall_menu_sections" to """[
            {"titleText":"About","cards":[{"type":"HORIZONTAL_SMALL","titleText":"Our Story"}]},
            {"titleText":"Contact","cards":[{"type":"HORIZONTAL_SMALL","titleText":"Call Us"}]}]"""))
        val activity = open(InfoWallMenuActivity::class.java)
        assertTrue("Our Story" in texts(activity))
        assertFalse("Call Us" in texts(activity))

        tap(activity, "Contact")
        see(activity, "Call Us")
    }

    @Test
    fun notificationLandingShowsThePushAndOpensItsLink() {
        // The bundle's keys feed the landing screen's headline, subhead and link button.
        val activity = open(EnhancedNotificationLandingActivity::class.java, Intents.toNotificationLanding(context, bundleOf(
            "headline" to "You earned a badge", "subhead" to "See you Sunday",
            "click_through_url" to "lifechurch://serve", "click_through_text" to "View Badge",
        )))
        assertTrue(texts(activity).containsAll(listOf("You earned a badge", "See you Sunday")))

        tap(activity, "View Badge")
        // The false default makes the assertion fail if the started intent lacks the flag.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra(DeepLinkUtil.EXTRA_LAUNCHED_BY_NOTIFICATION, false))
    }

    @Test
    fun pushSettingsTurnOffAlerts() {
        val activity = open(PushNotificationsSettingsActivity::class.java)
        // The value is read before the toggle, so the test holds whichever value earlier tests
        // left behind, and the check is that the value flipped.
        val before = Settings.settings().pushNotifications

        toggle(activity, str(R.string.push_notifications_preference_title))
        assertEquals(!before, Settings.settings().pushNotifications)
    }

    @Test
    fun messageInboxListsTheCardsAndMarksThemRead() {
        // Seconds since the epoch: milliseconds divided by 1000.
        val now = System.currentTimeMillis() / 1000
        // One content card whose location extra names the message inbox.
        AppViewModel.model.updateContentCards(listOf(BrazeContentCard(
            "1", "Welcome", "Glad you're here.", null, null,
            mapOf(BrazeContentCardsLocation.KEY to BrazeContentCardsLocation.MESSAGE_INBOX.value),
            false, true, now, now, false,
        )))
        val activity = open(MessageInboxActivity::class.java)
        assertTrue("Welcome" in texts(activity))

        tap(activity, str(R.string.mark_all_as_read))
        // Read from app state, not the screen: marking all cards as read must clear the unread
        // indicator.
        assertFalse(state.contentCards.showUnreadMessageInboxIndicator)
    }
}
