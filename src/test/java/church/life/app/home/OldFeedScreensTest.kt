/*
 * Robolectric tests host the older main, media and weekly guide fragments in a plain
 * FragmentActivity, or open the weekly guide Activity, and answer the older API with a
 * MockWebServer whose dispatcher picks a canned JSON body by request path. Every request is
 * recorded in a shared list under a lock, so tests can assert through paths() which methods and
 * paths were asked for. The helpers views, shown and click walk the window's view tree to read the
 * visible text and tap it, settling pending work after each tap. setUp runs before each test: it
 * resets the app on the mock, empties the shared state store, installs the dispatcher and only
 * then starts the server support.
 */
package church.life.app.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import church.life.OldDataTestSupport
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.intents.Intents
import church.life.app.ui.main.FeedItemActivity
import church.life.app.ui.main.MainFragment
import church.life.app.ui.media.MediaFragment
import church.life.app.ui.weeklyguide.GuideFragment
import church.life.app.ui.weeklyguide.WeeklyGuideActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.lccommon.viewmodel.events.setConfig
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat

/**
 * The older main screen (its feed, discover and weekly guide tabs) and the weekly guide screen:
 * built, not routed, so they are hosted here as the app's Activities hosted them, with the older
 * API's feed and weekly guide paths answered by a local server.
 */
@RunWith(RobolectricTestRunner::class)
class OldFeedScreensTest {
    /**
     * A fresh server comes with each test instance, because JUnit builds a new instance for every
     * test method, and tearDown shuts it down.
     */
    private val server = MockWebServer()
    /**
     * Written from the server's dispatch thread and read from the test thread, so every access
     * synchronizes on the list itself.
     */
    private val requests = mutableListOf<RecordedRequest>()
    /**
     * A getter, so each use reads the current shared model rather than one captured when the
     * instance was built.
     */
    private val model get() = AppViewModel.model
    /**
     * Written into every feed post's feed_type, so a test that changes it before its screen loads
     * makes the server send posts of another type.
     */
    private var feedType = "instagram"

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        model.stateManager.state = AppState() // the state store outlives a test: start from none
        // Answers by path, so requests may arrive in any order and may repeat; a request that no
        // branch matches gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before the body is chosen, so requests answered with a 404 also show in
                // paths().
                synchronized(requests) { requests += request }
                // The path includes the query string, which the feed branches below match on.
                val path = request.path!!
                val body = when {
                    path.startsWith("/v2/guides?") -> GUIDE
                    // The guide action's callback only needs a success answer, so an empty JSON
                    // object is enough.
                    path.startsWith("/v2/callbacks/") -> "{}"
                    // Order matters here: a second-page request also starts with /?, so this check
                    // on its startdate parameter must come before the general feed branch, or it
                    // would get the first page again.
                    path.startsWith("/?") && "startdate=$SECOND_PAGE_DATE" in path -> feed(0, "02-01-2024", "p2", "An older post")
                    // Every other feed request, the first page included, gets the one post that
                    // the main screen tests wait for.
                    path.startsWith("/?") -> feed(1, "03-01-2024", "p1", "Hello")
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        // Started after the dispatcher is set, so the first request the app makes is already
        // answered by it.
        OldDataTestSupport.start(server)
    }

    @After
    fun tearDown() {
        Screens.closeScreens()
        // Shut down last, after the screens that could still be loading from it are closed.
        server.shutdown()
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun mainScreenShowsTheFeedWithItsCardsPageByPageAndTheDiscoverLinks() {
        // These two flags turn on the cards the test then expects above the feed: the weekly guide
        // card and the invite card.
        model.setConfig("newsfeed_show_weekly_guide", "true")
        model.setConfig("newsfeed_show_invite", "true")
        // commitNow attaches the fragment and builds its view at once, so the pager can be looked
        // up on the next line.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commitNow()
        val pager = host.findViewById<ViewPager>(R.id.view_pager)!!
        // The titles come straight from the adapter, so the check does not wait for a tab strip to
        // draw them.
        assertEquals(listOf("News feed", "Discover", "Weekly guide"), (0 until 3).map { pager.adapter!!.getPageTitle(it).toString() })

        // The cards the config turns on come first, then the feed; its next page is asked for with
        // the date of the first page's last feed.
        Screens.settle(10000) { "Hello" in shown(host) }
        val first = shown(host)
        // indexOf gives -1 for a missing text, which lies outside the range, so this passes only
        // if the guide card is shown and placed above the post; the whole shown list is the
        // failure message.
        assertTrue(first.toString(), first.indexOf("Weekly guide card") in 0 until first.indexOf("Hello"))
        assertTrue(first.toString(), "Milestones additional invite card" in first)
        // Only a request carrying SECOND_PAGE_DATE gets this post, so seeing it proves the screen
        // asked for its next page with the first page's feed date.
        Screens.settle(10000) { "An older post" in shown(host) }

        // A post opens its own screen.
        click(host, "Hello")
        // nextStartedActivity removes the intent it returns, so each call reads the next started
        // Activity in order.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(FeedItemActivity::class.java.name, opened.component!!.className)
        // The recorded intent is replayed to build the post's screen, so that screen finds the
        // post only through what the intent carries.
        val item = Screens.open(FeedItemActivity::class.java, opened)
        assertTrue(shown(item).toString(), "Hello" in shown(item))
        // A post no longer stored when its screen opens: its share does nothing.
        shadowOf(Screens.open(FeedItemActivity::class.java, Intents.toFeedItem(host, 404L, 0, 0))).clickMenuItem(R.id.action_share)

        // Discover: an app that isn't installed opens its store page.
        pager.setCurrentItem(1, false)
        // The tab is switched without animation, so waiting for the link text is enough before
        // clicking it.
        Screens.settle { "YouVersion" in shown(host) }
        click(host, "YouVersion")
        assertEquals("https://play.google.com/store/apps/details?id=com.sirma.mobile.bible.android",
            shadowOf(host).nextStartedActivity.data.toString())
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aFeedPostOfATypeTheAppDoesNotKnowShowsAsAPlainCard() {
        // Set before the screen is built, so the very first page the server sends already carries
        // this type.
        feedType = "youtube"
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commitNow()
        // Showing the post's text is the whole check: a post whose type the screen does not know
        // must still render.
        Screens.settle(10000) { "Hello" in shown(host) }
    }

    @Test
    fun weeklyGuideAsksForALocationThenShowsItsGuideAndSignalsATakenAction() {
        val screen = guidePickingOklahomaCity()

        Screens.settle(10000) { "Welcome home" in shown(screen) }
        // The picked campus is read back from the shared state, and its id must be the one the
        // guide request used.
        val okc = model.stateFlow.value.myLocation!!
        assertEquals("Oklahoma City", okc.name)
        // paths() joins the method and the path, so this needs a GET whose query is exactly this
        // location id.
        assertTrue(paths().toString(), "GET /v2/guides?location_id=${okc.id}" in paths())

        // Sign up is the action label of the guide's first entry, whose callback path the
        // dispatcher answers.
        click(screen, "Sign up")
        Screens.settle(10000) { "POST /v2/callbacks/a1" in paths() }
        // The callback request is looked up under the list's lock and must carry the bearer
        // authorization header.
        assertEquals("Bearer token", synchronized(requests) { requests.first { it.path == "/v2/callbacks/a1" } }.getHeader("Authorization"))
    }

    @Test
    fun guideLocationDialogRebuiltByARotationStillSavesThePickedLocation() {
        // Picks Oklahoma City first, so the guide hosted below loads with a location already
        // stored.
        guidePickingOklahomaCity()
        // The guide hosted alone: its container swaps a rebuilt guide for a new one, closing the dialog.
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        first.get().supportFragmentManager.beginTransaction().add(android.R.id.content, GuideFragment()).commitNow()
        Screens.settle(10000) { "Welcome home" in shown(first.get()) }
        // Opens the location dialog that the rotation below has to rebuild.
        first.get().findViewById<View>(R.id.btn_change_location)!!.performClick()
        Screens.settle()

        // Rotated with the dialog open: Edmond is picked in the rebuilt dialog and saved.
        val state = android.os.Bundle()
        // The state is saved while the dialog is open, then the Activity is torn down as a
        // rotation would tear it down.
        first.saveInstanceState(state).pause().stop().destroy()
        // Set up from the saved bundle, so the fragment manager restores the guide and its dialog
        // from it.
        Robolectric.buildActivity(FragmentActivity::class.java).setup(state)
        // Searches the latest dialog's own window, because a dialog's views are not in the
        // Activity's decor view.
        fun dialogView(text: String) = views(ShadowDialog.getLatestDialog().window!!.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        Screens.settle(10000) { dialogView("Edmond") != null }
        dialogView("Edmond")!!.performClick()
        Screens.settle()
        dialogView("Save")!!.performClick()
        // Edmond's id is looked up in the stored locations, so the check does not depend on a
        // fixed number.
        val edmond = model.stateFlow.value.location.locations.first { it.name == "Edmond" }
        // Only a guide request for Edmond's id proves that the rebuilt dialog saved the pick.
        Screens.settle(10000) { "GET /v2/guides?location_id=${edmond.id}" in paths() }
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun churchOnlineCardsOpenTheChurchOnlineAddress() {
        // Turns on the church online card that both the guide screen and the main feed below are
        // expected to show.
        model.setConfig("newsfeed_show_church_online", "true")
        // Loads the locations on the main thread and rethrows any failure, so the picker has
        // campuses to show.
        Screens.onMain { model.onLocationsAppear() }.getOrThrow()
        val screen = Screens.open(WeeklyGuideActivity::class.java)
        Screens.settle(10000) { "Oklahoma City" in shown(screen) }
        click(screen, "Oklahoma City")
        Screens.settle(10000) { "Church online card text" in shown(screen) }
        click(screen, "Church online card text")
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://live.life.church", opened.data.toString())

        // The same card in the main feed must open the same address.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commitNow()
        Screens.settle(10000) { "Church online card text" in shown(host) }
        click(host, "Church online card text")
        assertEquals("https://live.life.church", shadowOf(host).nextStartedActivity.data.toString())
    }

    /**
     * The 100dp-tall screen leaves the media content taller than its window, so the outer scroller
     * has room to move.
     */
    @Test
    @Config(qualifiers = "w320dp-h100dp")
    fun mediaTabRecreatedScrollsBackItsScrollerNotItsSections() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        first.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MediaFragment()).commitNow()
        Screens.settle()
        // Only the outer scroller is moved; the carousels layout inside stays at 0.
        first.get().findViewById<View>(R.id.media_vertical_scroller)!!.scrollTo(0, 50)

        // Rotated: the screen is built again from its saved state.
        val state = android.os.Bundle()
        first.saveInstanceState(state).pause().stop().destroy()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup(state).get()
        Screens.settle()
        // After the rebuild the offset must return to the scroller alone, and the inner layout
        // staying at 0 shows it was not given the offset too.
        assertEquals(50, host.findViewById<View>(R.id.media_vertical_scroller)!!.scrollY)
        assertEquals(0, host.findViewById<View>(R.id.media_carousels_layout)!!.scrollY)
    }

    /** Opens the weekly guide, which asks for a location first, and picks Oklahoma City. */
    private fun guidePickingOklahomaCity(): android.app.Activity {
        // Runs the locations load on the main thread and rethrows a failure before the screen
        // opens.
        Screens.onMain { model.onLocationsAppear() }.getOrThrow()
        val screen = Screens.open(WeeklyGuideActivity::class.java)
        // The guide asks for a location first, so the campus name shows in its picker.
        Screens.settle(10000) { "Oklahoma City" in shown(screen) }
        click(screen, "Oklahoma City")
        return screen
    }

    /**
     * A copy taken under the lock, so callers can search it while the dispatcher keeps adding.
     */
    private fun paths() = synchronized(requests) { requests.map { it.method + " " + it.path } }

    /**
     * Depth first, each view before its children in child order, so the list order follows the
     * view tree.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)!!) } } ?: emptyList())

    /**
     * isShown needs the view and all its parents to be visible and attached, so hidden tabs and
     * closed views drop out; the order stays that of the tree.
     */
    private fun shown(activity: android.app.Activity): List<String> =
        views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Clicks the shown text's view, or the nearest clickable view around it. */
    private fun click(activity: android.app.Activity, text: String) {
        // first throws when no shown view has exactly this text, so a missing text fails the test
        // here.
        var view: View? = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs parents until one listens for clicks; the safe cast ends the climb at the view
        // root, whose parent is not a View.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // Fails with a null error when nothing up the chain listens for clicks.
        view!!.performClick()
        Screens.settle()
    }

    /**
     * One page holding one feed with one post; count, the feed date, the post id and its text vary
     * by call, while feed_type is the test's current feedType.
     */
    private fun feed(count: Int, date: String, id: String, text: String) = """{"response": {"count": $count, "feeds": [{"date": "$date",
        "value": {"socialfeeds": [{"id": "$id", "text": "$text", "feed_type": "$feedType", "created_at": "1500000000", "imageUrl": "https://img.example/$id.jpg"}]}}]}}"""

    companion object {
        /** The first page's last feed date (3 January 2024) in seconds, as the second page asks for it. */
        val SECOND_PAGE_DATE = SimpleDateFormat("dd-MM-yyyy").parse("03-01-2024")!!.time / 1000

        /**
         * Returned for every guide request: a text entry whose action posts to a callback ending
         * in /v2/callbacks/a1, which the dispatcher answers, then a message entry.
         */
        const val GUIDE = """{"talk_note": {"id": "g1", "title": "This week",
            "banner": {"image": {"renditions": [{"url": "https://img.example/banner.jpg", "width": 1080}]}}, "entries": [
            {"id": "e1", "type": "text", "title": "Welcome home", "body": "Glad you are here",
             "action": {"id": "a1", "label": "Sign up", "url": "https://events.example/signup", "callback": "https://api.example/v2/callbacks/a1"}},
            {"id": "e2", "type": "message", "message": {"title": "Unworthy", "headline": "Love", "speaker": "Pat"}}]}}"""
    }
}
