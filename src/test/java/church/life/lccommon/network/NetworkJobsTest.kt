/*
 * Each test gives the persistence layer the Robolectric application context, turns on the mock
 * flag, clears ObjectStore and builds a fresh CommonViewModel. It then runs model events inside
 * onMain and reads the results from the model's state flow. The events run on a Default-dispatcher
 * coroutine, while the test thread drains the main looper until they finish. Tests that need an
 * account call signIn first. Some tests call API clients directly and check the result values they
 * return.
 */
package church.life.lccommon.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import church.life.lccommon.network.accountexists.AccountExistsApiClient
import church.life.lccommon.network.auth0.Auth0ApiClient
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.network.mailer.ContactEmailType
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.persistence.resetWithLocks
import church.life.lccommon.persistence.appContext
import church.life.lccommon.utils.publicShouldUseMock
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.getCommonProperties
import church.life.lccommon.viewmodel.appstate.getMediaSections
import church.life.lccommon.viewmodel.events.*
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One test a job of the network core: each runs the app's event function on CommonViewModel
 * against the in-process MockEngine, which the app's own mock setting selects.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkJobsTest {
    /**
     * Rebuilt in setUp for each test, so view-model state never carries over between tests.
     */
    private lateinit var model: CommonViewModel
    /**
     * A getter, so each read sees the flow's latest value after the events the test ran.
     */
    private val state get() = model.stateFlow.value

    @Before
    fun setUp() {
        // Set on each test before the store reset and before the model is built.
        appContext = ApplicationProvider.getApplicationContext()
        publicShouldUseMock = true
        // Clears whatever earlier tests persisted, so each model starts from an empty store.
        ObjectStore.resetWithLocks()
        model = CommonViewModel()
    }

    /**
     * Runs the events off the main thread while the test keeps the main looper going, since the
     * app hands some work to Dispatchers.Main.
     */
    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        // Without idling, work posted to Dispatchers.Main would sit in the paused main looper,
        // which only the test thread runs, and the job would never complete.
        val job = CoroutineScope(Dispatchers.Default).async(block = block)
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls every 5 ms, so the main looper runs again between checks.
            Thread.sleep(5)
        }
        // The job has already finished, so await does not block; it returns the block's value or
        // rethrows its failure, including a failed assertion.
        return runBlocking { job.await() }
    }

    private suspend fun signIn() {
        // Signs in with a mock test account; later assertions read the profile this loads into
        // state.
        model.updateAccessToken("testing.check-in@mail.example", false, null) {}
    }

    @Test
    fun appCreateLoadsGeoInfoAndLocations() = onMain {
        model.onAppCreate()
        // The country code and the locations come from the mock's responses to the app-start
        // event.
        assertEquals("US", state.dataPrivacy.geoLocationInfo?.countryCode)
        assertTrue(state.location.locations.isNotEmpty())
    }

    @Test
    fun appResumeLoadsMilestones() = onMain {
        signIn()
        model.onAppResume()
        assertTrue(state.milestones.streakTypes.isNotEmpty())
        assertTrue(state.milestones.groups.isNotEmpty())
    }

    @Test
    fun accountExistsCheck() = onMain {
        // getOrNull gives null on failure, so the email assertion fails before the !! on the next
        // line is reached.
        val check = AccountExistsApiClient().getCheck("me@user.example").getOrNull()
        assertEquals("me@user.example", check?.email)
        assertTrue(check!!.exists)
    }

    @Test
    fun passwordSignInGivesTokensAndABlockedUserAnError() = onMain {
        val client = Auth0ApiClient()
        assertNotNull(client.postToken("me@user.example", "secret", "api", "openid").getOrNull()?.accessToken)
        // A blocked account gets an error value with the mock's message, not a thrown exception.
        val blocked = client.postToken("banned.user@app.example", "secret", "api", "openid")
        assertEquals("user is blocked", blocked.errorOrNull()?.message)
    }

    @Test
    fun signInLoadsTheProfileAndEditsAndAvatarUpdateIt() = onMain {
        signIn()
        assertEquals("User Check-In Test", state.account.user?.firstName)
        assertTrue(state.account.user!!.avatarUrl!!.startsWith("https://avatars.example/"))
        // After the upload, the avatar URL no longer has the mock's first prefix, which shows the
        // state took the new URL.
        model.uploadAvatar("me.jpg", byteArrayOf(1, 2, 3))
        assertFalse(state.account.user!!.avatarUrl!!.startsWith("https://avatars.example/"))
        // Only firstName is checked; the phone number is sent but not read back.
        model.updateUser(firstName = "Jo", phoneNumber = "4055550123")
        assertEquals("Jo", state.account.user?.firstName)
    }

    @Test
    fun locationsAndCampuses() = onMain {
        model.onLocationsAppear()
        assertTrue(state.location.locations.any { it.campusCode == "okc" })
    }

    @Test
    fun homeFeedBannersAndFeaturedNextSteps() = onMain {
        model.onHomeAppear()
        assertTrue(state.home.featuredNextStepCards.isNotEmpty())
        // Elements of banners are nullable, hence the safe call on the first one.
        assertEquals("Welcome", state.home.banners.first()?.title)
        assertNotNull(state.media.mostRecentMessage)
    }

    @Test
    fun mediaCollectionsAndMessages() = onMain {
        // Loads the media collections the Messages section is built from.
        model.onMediaAppear()
        // The recent collections come into the state with their items: the Media tab's Messages row.
        assertTrue(state.getMediaSections().first { it.type == MediaType.MESSAGES }.itemsList.isNotEmpty())
    }

    @Test
    fun givingParametersDonationAndSetupIntent() = onMain {
        signIn()
        model.onGivingScreenAppear()
        assertTrue(state.giving.funds.isNotEmpty() && state.giving.frequencies.isNotEmpty())
        assertTrue(state.giving.campuses.isNotEmpty() && state.giving.paymentMethods.isNotEmpty())
        // The amount is passed as a string, and the donation body shows it formatted as $25.
        model.updateAmount("25")
        model.give()
        assertEquals("Your gift of $25 has been received.", state.giving.donation?.body)
        // The payment-method list decides which setup intent is requested, and the test checks
        // that it returns a client secret.
        assertNotNull(model.onSetupIntentPaymentLauncherTap(listOf("us_bank_account"))?.data?.attributes?.clientSecret)
    }

    @Test
    fun givingHistoryAndScheduledGifts() = onMain {
        signIn()
        // Requests history page 1. Each history value is a pair whose second element is a list,
        // and at least one list must be non-empty.
        model.onGivingHistoryScreenAppear(1)
        assertTrue(state.giving.history.values.any { it.second.isNotEmpty() })
        model.onManageGivingAppear()
        // Takes the first scheduled gift, edits its amount to 40, and the save must return true.
        val gift = state.giving.scheduledGifts.first()
        model.onEditScheduleGiftAppear(gift)
        model.updateAmount("40")
        assertTrue(model.onSaveEditingScheduledGift())
    }

    @Test
    fun milestonesStreaksAndAchievements() = onMain {
        signIn()
        model.onAchievementsAppear()
        assertTrue(state.achievements.achievementTypes.isNotEmpty())
    }

    @Test
    fun servingTeamsTimelineSchedulingAndConnections() = onMain {
        signIn()
        model.onStartServingAppear()
        model.onServingTeamAppear()
        // single() throws unless the mock returns exactly one team.
        assertEquals("Edmond", state.serving.servingTeams.single().campus?.name)
        assertTrue(state.serving.servingTimelines.isNotEmpty())
        assertNotNull(state.serving.schedulingUrl)
        assertNotNull(state.serving.connectionsUrl)
    }

    @Test
    fun lifeGroupsChurchOnlineLocations() = onMain {
        model.onLifeGroupsAppear()
        // The mock's Life Groups response has exactly four countries.
        assertEquals(4, state.lifeGroups.countries.size)
    }

    @Test
    fun dataPrivacyAgreementIsSentToTheProfile() = onMain {
        signIn()
        model.onTapAgreePrivacyPolicy()
        assertTrue(state.dataPrivacy.hasAgreedPrivacyPolicy)
        // The agreement must show up in both the privacy state and the user's profile
        // acknowledgement.
        assertEquals(true, state.account.user?.privacyPolicyAck)
    }

    @Test
    fun trackingCarriesTheUserIdOnlyOnceAnApplicablePolicyIsAgreed() = onMain {
        signIn()
        // Forces the policy to apply to this location, so user_id stays out of the common
        // properties until the policy is agreed to.
        model.setConfig("override_gdpr_applicable_for_geo_location", "true")
        assertNull(state.getCommonProperties()["user_id"])
        model.onTapAgreePrivacyPolicy()
        // After agreeing, user_id equals the user's personAliasId.
        assertEquals(state.account.user?.personAliasId, state.getCommonProperties()["user_id"])
    }

    @Test
    fun contactEmailIsSent() = onMain {
        // Loads the locations first, because the contact email needs one; the test passes if the
        // send does not throw.
        model.onLocationsAppear()
        // A failed send throws its ApiError.
        model.onContactFormSendTap("Jo", "jo@user.example", "Hello", ContactEmailType.APP_CONTACT, state.location.locations.first())
    }
}
