/*
 * Drives CommonViewModel through its event functions and checks stateFlow.value after each. setUp
 * points appContext at the test context, switches the API to its mock with publicShouldUseMock,
 * resets ObjectStore with its locks and clears saved settings, so cached funds, guest mode and
 * held locks never carry from one test to the next. Tests that watch observers idle the main
 * looper so deliveries arrive, and suspending events run inside runBlocking.
 */
package church.life.lccommon.viewmodel

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.braze.BrazeContentCard
import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.network.dataprivacy.geoLocationInfo.GeoLocationInfo
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.persistence.resetWithLocks
import church.life.lccommon.persistence.appContext
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.publicShouldUseMock
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.events.addPaymentMethod
import church.life.lccommon.viewmodel.events.markAllCardsAsViewed
import church.life.lccommon.viewmodel.events.onAppCreate
import church.life.lccommon.viewmodel.events.onGuestModeChange
import church.life.lccommon.viewmodel.events.onTapDotForAmount
import church.life.lccommon.viewmodel.events.onTapNumberForAmount
import church.life.lccommon.viewmodel.events.refreshGivingFunds
import church.life.lccommon.viewmodel.events.updateContentCards
import church.life.lccommon.viewmodel.events.updateCreateAccountPassword
import church.life.lccommon.viewmodel.events.updateElapsed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The state store's jobs through CommonViewModel: the store publishes state, events reduce into it,
 * repositories read through the cache and refresh from the mock API, the cache outlives the store,
 * settings persist.
 */
@RunWith(RobolectricTestRunner::class)
class StateStoreJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        appContext = context
        publicShouldUseMock = true
        ObjectStore.resetWithLocks()
        SettingsUtil.clearAllSettings()
    }

    @Test
    fun storePublishesEachNewStateToItsObservers() {
        val model = CommonViewModel()
        val seen = mutableListOf<AppState>()
        // The subscription is closeable; idling right after it lets the first delivery, the state
        // before any event, arrive ahead of the update.
        val subscription = model.onChange { seen += it }
        shadowOf(Looper.getMainLooper()).idle()

        model.updateCreateAccountPassword("Secret#12")
        shadowOf(Looper.getMainLooper()).idle()
        // Closing it after the last idle stops further deliveries into seen.
        subscription.close()

        assertEquals(null, seen.first().createAccount.password)
        assertTrue(seen.last().createAccount.isPasswordValid)
        // assertSame demands the very object stateFlow holds, not an equal copy.
        assertSame(model.stateFlow.value, seen.last())
    }

    @Test
    fun keypadEventsReduceIntoTheGivingAmount() {
        val model = CommonViewModel()
        // Taps 1, 2, dot, 5 build the amount one character at a time: "1", "12", "12.", "12.5".
        listOf("1", "2").forEach { model.onTapNumberForAmount(it) }
        model.onTapDotForAmount()
        model.onTapNumberForAmount("5")

        assertEquals("12.5", model.stateFlow.value.giving.amount)
    }

    @Test
    fun markingTheInboxReadKeepsTheCardsOfOtherPlaces() {
        val model = CommonViewModel()
        // Builds one card per location, each tagged in its extras under
        // BrazeContentCardsLocation.KEY with that location's value and given that value as its id.
        val cards = listOf(BrazeContentCardsLocation.MESSAGE_INBOX, BrazeContentCardsLocation.GIVING_RESULT).map {
            BrazeContentCard(it.value, "Title", "", null, null, mapOf(BrazeContentCardsLocation.KEY to it.value), false, true, 0, 0, false)
        }
        model.updateContentCards(cards)
        model.markAllCardsAsViewed(BrazeContentCardsLocation.MESSAGE_INBOX)

        // Only the inbox card, first in the list, turns viewed; the giving-result card keeps
        // viewed false.
        assertEquals(listOf(true, false), model.stateFlow.value.contentCards.cards.map { it.viewed })
    }

    @Test
    fun fundsAreReadFromTheCacheUntilARefreshLoadsThemFromTheApi() = runBlocking {
        val cached = GivingFund(GivingFund.Attributes("Cached", "cached", "", "", false))
        // The fund is stored under the FUNDS key before the model exists, so a refresh that allows
        // the cache can return it.
        ObjectStore.storeList(listOf(cached), ObjectStoreKey.FUNDS.value)
        val model = CommonViewModel()

        model.refreshGivingFunds(allowUseCache = true)
        assertEquals(listOf(cached), model.stateFlow.value.giving.funds)

        // With the cache refused, the mock API answers; its funds replace the cached one in state
        // and are written back under the same key.
        model.refreshGivingFunds(allowUseCache = false)
        val loaded = model.stateFlow.value.giving.funds
        assertTrue(loaded.isNotEmpty())
        assertFalse(cached in loaded)
        assertEquals(loaded, ObjectStore.fetchList<GivingFund>(ObjectStoreKey.FUNDS.value))
    }

    @Test
    fun cachedDataSurvivesARestartOfTheStore() = runBlocking {
        // This model fills the cache from the mock API and is then dropped; only the stored list
        // carries over to the next one.
        CommonViewModel().refreshGivingFunds(allowUseCache = false)
        val loaded = ObjectStore.fetchList<GivingFund>(ObjectStoreKey.FUNDS.value)
        assertTrue(loaded.isNotEmpty())

        // A new store starts from what the cache holds.
        assertEquals(loaded, CommonViewModel().stateFlow.value.giving.funds)
    }

    @Test
    fun settingsPersistInTheAppPreferences() {
        CommonViewModel().onGuestModeChange(true)

        // Guest mode set through one model must show both in the app_prefs preferences under
        // is_guest_mode and in a second model's starting state.
        assertTrue(context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("is_guest_mode", false))
        assertTrue(CommonViewModel().stateFlow.value.account.isGuestMode)
    }

    @Test
    fun anAddedPaymentMethodIsTrackedWithTheKindOfItsToken() = runBlocking {
        val kinds = mutableListOf<Any?>()
        // The app's handler is saved and put back in finally, so a failing call still leaves
        // TrackingUtil as other tests expect.
        val appHandler = TrackingUtil.trackHandler
        // Records the kind property of PAYMENT_METHOD_CREATED events only; every other event is
        // ignored.
        TrackingUtil.trackHandler = { event, properties, _ -> if (event == TrackingEvent.PAYMENT_METHOD_CREATED.value) kinds += properties["kind"] }
        try {
            assertTrue(CommonViewModel().addPaymentMethod("tok_1234567890", null))
        } finally {
            TrackingUtil.trackHandler = appHandler
        }
        // For the token tok_1234567890 the tracked kind must be "tok", the token's prefix before
        // its underscore, and exactly one such event is tracked.
        assertEquals(listOf("tok"), kinds)
    }

    @Test
    fun givingCurrencyFollowsTheLocationInfoOnCreate() = runBlocking {
        // Location info for GB is stored before the model exists, so onAppCreate can read it and
        // set the currency to GBP.
        ObjectStore.storeItem(GeoLocationInfo("GB", true, false))
        val model = CommonViewModel()
        model.onAppCreate()

        assertEquals("GBP", model.stateFlow.value.giving.currency)
    }

    @Test
    fun elapsedServiceTimeIsTheSecondsGiven() {
        val model = CommonViewModel()
        model.updateElapsed(90.0)

        // The 0.0 delta demands exactly 90.0; the !! throws, failing the test, if elapsed is null.
        assertEquals(90.0, model.stateFlow.value.service.elapsed!!, 0.0)
    }
}
