/*
 * Robolectric tests that each open one media screen through its Intent, drive it with taps,
 * touches or semantics actions, and check the started Intent, the shared app state or the player.
 * setUp resets the app on the mock, points the player's media base URL at a local MockWebServer,
 * binds a real BackgroundPlaybackService, and loads one collection into the state before every
 * test. Tests that play audio first write a generated WAV file where the downloads live, so the
 * player can load it with no network. The private helpers find Compose semantics nodes and Android
 * views inside a window and act on them; tearDown idles the main looper, closes every screen and
 * stops the server.
 */
package church.life.app.media

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.account.view.AccountLoginModal
import church.life.app.intents.Intents
import church.life.app.media.myMedia.MyMediaActivity
import church.life.app.media.settings.ui.MediaSettingsActivity
import church.life.app.media.ui.AlbumDetailActivity
import church.life.app.media.ui.AllMediaCollectionActivity
import church.life.app.media.ui.AudioPlayerActivity
import church.life.app.media.ui.DownloadsListActivity
import church.life.app.media.ui.MediaCollectionDetailActivity
import church.life.app.media.ui.MessageVideoActivity
import church.life.app.media.ui.TalkItOverActivity
import church.life.app.nextsteps.view.NextStepsActivity
import church.life.app.ui.MainActivity
import church.life.app.ui.media.MediaRouterActivity
import church.life.app.ui.media.series.message.MessageActivity
import church.life.app.ui.media.series.message.MessageAudioFragment
import church.life.app.util.AccountUtil
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.data.model.Series
import church.life.data.model.SeriesMessage
import church.life.data.persistence.Persistence
import church.life.lccommon.model.downloads.DownloadMediaType
import church.life.lccommon.viewmodel.events.logOut
import church.life.lccommon.viewmodel.events.onMediaClear
import church.life.lccommon.viewmodel.events.onMediaCollectionAppear
import church.life.media.DownloadManager
import church.life.media.SeriesMessageId
import com.bitmovin.player.api.mediaBaseUrl
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import nuclei.media.MediaProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * One test a job of the Media tab and the media screens, each opened by its Intent against the
 * app's in-process mock. Media the player fetches over http comes from a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MediaJobsTest {
    /**
     * Read through Screens on each access rather than stored, so every test sees the context of
     * the app that setUp set up.
     */
    private val context get() = Screens.context
    private val model get() = AppViewModel.model
    /**
     * The dispatcher answers every request with 404; tests only read which paths were asked for,
     * never the bodies.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
    }

    @Before
    fun setUp() {
        // The app is reset before any other setup step, so the settings, logout and service
        // binding below apply to the clean app.
        Screens.cleanAppOnMock()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Settings.initialize(context as Application)
        // Each test starts signed out; the download tests sign in through logIn, and one test
        // checks that a signed-out download asks for a sign-in.
        model.logOut()
        // Every player fetch from mediaBaseUrl now goes to the local server; tearDown sets it back
        // to null before shutting the server down.
        mediaBaseUrl = server.url("/").toString()
        // Unbinding does not call onServiceDisconnected (as on a device).
        shadowOf(context as Application).setUnbindServiceCallsOnServiceDisconnected(false)
        // A real service instance is built, and its binder is registered for the service's
        // ComponentName, so a bindService from the app gets this binder as it would on a device.
        val service = Robolectric.buildService(BackgroundPlaybackService::class.java).create().get()
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, BackgroundPlaybackService::class.java), service.onBind(Intent())
        )
        // This loads the COUNSELOR collection before each test, so its messages are in the state;
        // getOrThrow turns a failure on the main thread into a failed setUp.
        Screens.onMain { model.onMediaCollectionAppear(COUNSELOR) }.getOrThrow()
    }

    @After
    fun tearDown() {
        // Idling first runs the work still posted to the main looper, so it finishes before the
        // screens are closed.
        shadowOf(Looper.getMainLooper()).idle()
        Screens.closeScreens()
        mediaBaseUrl = null
        server.shutdown()
    }

    /**
     * Writes a two-second WAV where a download of that item and type is looked for: e.g. item "x"
     * with AUDIO gives ".lifechurch/x.audio.mp4" in the first external files directory. mkdirs
     * creates the folder on first use, and an existing file is overwritten.
     */
    private fun downloaded(itemId: String, type: DownloadMediaType): File =
        File(ContextCompat.getExternalFilesDirs(context, null)[0], ".lifechurch/$itemId.${type.name.lowercase()}.mp4").apply {
            parentFile!!.mkdirs()
            writeBytes(wav(8000, 16000))
        }

    @Test
    @OptIn(ExperimentalComposeUiApi::class)
    fun mediaTabShowsTheSectionsAndTheGatedLoginCard() {
        // A fresh start: no collection opened yet, so the Messages row has only what the tab loads.
        model.onMediaClear()
        // onMediaClear above empties what earlier collection loads left, so the Messages row shows
        // only what the tab itself loads.
        val main = Screens.open(MainActivity::class.java, Intents.toMedia(context))
        // The host draws no frames, so the screen is laid out here as a frame would.
        val root = findView(main.window.decorView) { it is RootForTest } as RootForTest
        // The layout runs again on each check of the condition, so the texts read afterwards come
        // from an up-to-date composition.
        Screens.settle(20000) { root.measureAndLayoutForTest(); "1. Why Am I So Lonely?" in Screens.texts(main) }

        assertTrue(Screens.texts(main).containsAll(listOf("Media", "My media login card", "View All Messages")))
        Screens.tap(main, "My media chip settings")
        // nextStartedActivity pops the oldest Intent the screen started, so each call returns a
        // different Intent.
        assertEquals(MediaSettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun allCollectionsOfATypeOpenTheTappedSeries() {
        val list = Screens.open(AllMediaCollectionActivity::class.java, Intents.toAllMediaCollection(context, "messages"))
        // "Outlasters" appearing shows the list has loaded before "The Counselor" is tapped.
        Screens.settle(20000) { "Outlasters" in Screens.texts(list) }

        Screens.tap(list, "The Counselor")
        val next = shadowOf(list).nextStartedActivity
        assertEquals(MediaCollectionDetailActivity::class.java.name, next.component?.className)
        // The detail screen gets the tapped series through the "collection_id" extra.
        assertEquals(COUNSELOR, next.getStringExtra("collection_id"))
    }

    @Test
    fun seriesAndAlbumDetailListTheirItemsAndOpenTheirPlayers() {
        val series = Screens.open(MediaCollectionDetailActivity::class.java, Intents.toMediaCollectionDetail(context, COUNSELOR))
        Screens.settle(20000) { "Why Am I So Lonely?" in Screens.texts(series) }
        Screens.tap(series, "Why Am I So Lonely?")
        assertEquals(MessageVideoActivity::class.java.name, shadowOf(series).nextStartedActivity.component?.className)

        // WORSHIP must be in the state before its album screen opens; the series above was loaded
        // by setUp.
        Screens.onMain { model.onMediaCollectionAppear(WORSHIP) }.getOrThrow()
        val album = Screens.open(AlbumDetailActivity::class.java, Intents.toAlbumDetail(context, WORSHIP))
        Screens.settle(20000) { "7. Faithful" in Screens.texts(album) }
        Screens.tap(album, "7. Faithful")
        val next = shadowOf(album).nextStartedActivity
        assertEquals(AudioPlayerActivity::class.java.name, next.component?.className)
        // The album's own song, not the series' one of the same name.
        assertEquals(model.stateFlow.value.media.items(WORSHIP).single { it.title == "Faithful" }.id, next.getStringExtra("media_item_id"))
    }

    @Test
    @OptIn(ExperimentalComposeUiApi::class)
    fun albumOpenedAfterTheMediaTabListsItsSongs() {
        // The state starts without collection loads, so the album's two songs must come from the
        // album screen's own load.
        model.onMediaClear()
        val main = Screens.open(MainActivity::class.java, Intents.toMedia(context))
        val root = findView(main.window.decorView) { it is RootForTest } as RootForTest
        Screens.settle(20000) { root.measureAndLayoutForTest(); "1. Why Am I So Lonely?" in Screens.texts(main) }

        // The Messages row's items are in the state already; the album adds its own.
        val album = Screens.open(AlbumDetailActivity::class.java, Intents.toAlbumDetail(context, WORSHIP))
        Screens.settle(20000) { listOf("6. O Holy Night", "7. Faithful").all { it in Screens.texts(album) } }
    }

    @Test
    fun audioPlayerChangesSpeedPlaysSetsASleepTimerAndGoesOnToTheNextTrack() {
        // Auto play off keeps the track paused after loading, which the assert on isPlaying below
        // relies on.
        Settings.settings().isAutoPlayVideos = false
        downloaded(FAITHFUL, DownloadMediaType.AUDIO)
        val spoken = Screens.open(AudioPlayerActivity::class.java, Intents.toMediaItemAudio(context, COUNSELOR, FAITHFUL))
        val viewModel = spoken.viewModel
        // A duration above zero shows the WAV written by downloaded was loaded.
        Screens.settle(20000) { (viewModel.mediaPlayer?.getPlayer()?.getDuration() ?: 0.0) > 0 }
        assertFalse(viewModel.isPlaying.value)

        Screens.tap(spoken, "Speed 1x")
        // One tap on the 1x label moves the stored speed to 1.25 and the label follows it.
        assertEquals(1.25f, Settings.settings().audioSpeed)
        assertTrue("Speed 1.25x" in Screens.texts(spoken))
        Screens.tap(spoken, "Timer")
        Screens.tap(spoken, "5 minutes")
        // The timer text must read 04:ss or 05:ss, a countdown from five minutes; the message
        // argument shows the actual text on failure.
        assertTrue(viewModel.sleepTimerValue.value, viewModel.sleepTimerValue.value.matches(Regex("0[45]:\\d\\d")))
        // Setting the timer starts playback: the downloaded track plays through (the host's audio
        // output takes it at once) and the next one of the series is loaded.
        Screens.settle(20000) { viewModel.mediaItem.value?.title == "O Holy Night" }
    }

    @Test
    fun nextOnAnAlbumsLastSongKeepsItAndTheButtonFollows() {
        Screens.onMain { model.onMediaCollectionAppear(WORSHIP) }.getOrThrow()
        val songs = model.stateFlow.value.media.items(WORSHIP)
        // The player opens on the second-to-last song: the first Next reaches the last song, and
        // the second, tapped there, must not move past it.
        val audio = Screens.open(AudioPlayerActivity::class.java, Intents.toMediaItemAudio(context, WORSHIP, songs[songs.size - 2].id))
        Screens.tap(audio, "Next Button")
        Screens.tap(audio, "Next Button")
        assertEquals(songs.last().title, audio.viewModel.mediaItem.value?.title)
        // The Next button is found by its content description; after the two taps its node must
        // carry the Disabled property.
        val next = Screens.nodes(audio).single { "Next Button" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertTrue(next.config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun videoPlayerShowsTheMessageAndItsCastStateAndStartsADownload() {
        val video = Screens.open(MessageVideoActivity::class.java, Intents.toMediaItemVideo(context, COUNSELOR, MESSAGE))
        Screens.settle { "Why Am I So Lonely?" in Screens.texts(video) }
        // A MediaRouteButton in the window is the cast control.
        assertNotNull(findView(video.window.decorView) { it is androidx.mediarouter.app.MediaRouteButton })
        // The poster and the stream are fetched from the local server that stands in for the media host.
        val paths = mutableListOf<String>()
        Screens.settle(20000) {
            // takeRequest with a zero timeout returns null when no request is queued, so each
            // check drains at most one recorded path without blocking.
            server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS)?.path?.let { paths += it }
            paths.any { it.startsWith("/sermon/the-counselor/why-are-you-so-afraid_") }
        }

        // Downloads need a signed-in user; signed out, the tap opens a login modal instead, as the
        // last message test shows.
        logIn()
        Screens.tap(video, "Download Video")
        Screens.settle { model.stateFlow.value.downloads.items.isNotEmpty() }
        assertEquals(MESSAGE, model.stateFlow.value.downloads.items.single().mediaItemId)
        // Tapped again on the message opened anew before the file arrives, it stays one download.
        Screens.tap(openMessage(), "Download Video")
        // A second DownloadManager request is made for the second tap, but the state must still
        // hold a single download for MESSAGE.
        Screens.settle { shadowOf(context.getSystemService(android.app.DownloadManager::class.java)).requestCount == 2 }
        assertEquals(MESSAGE, model.stateFlow.value.downloads.items.single().mediaItemId)
    }

    @Test
    fun downloadsListShowsADownloadAndDeletesItOnRequest() {
        logIn()
        val video = Screens.open(MessageVideoActivity::class.java, Intents.toMediaItemVideo(context, COUNSELOR, MESSAGE))
        Screens.tap(video, "Download Video")
        Screens.settle { model.stateFlow.value.downloads.items.isNotEmpty() }
        // The file is written after the download is recorded, so it stands for the finished
        // download whose removal is checked below.
        val file = downloaded(MESSAGE, DownloadMediaType.VIDEO)

        val list = Screens.open(DownloadsListActivity::class.java, Intents.toDownloadsList(context))
        // Texts are matched on the unmerged semantics tree, where each Text node keeps its own
        // text list.
        Screens.settle(20000) { composeNodes(list.window.decorView).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Why Am I So Lonely?" } } }
        Screens.longPress(list, "Why Am I So Lonely?")
        Screens.tap(list, "Remove")
        // Remove must delete the file on disk as well as drop the item from the downloads state.
        assertFalse(file.exists())
        assertTrue(model.stateFlow.value.downloads.items.isEmpty())
    }

    @Test
    fun myMediaOpensTheMediaSettings() {
        val myMedia = Screens.open(MyMediaActivity::class.java, Intents.toMyMedia(context))
        Screens.tap(myMedia, "My media media settings")
        assertEquals(MediaSettingsActivity::class.java.name, shadowOf(myMedia).nextStartedActivity.component?.className)
    }

    @Test
    fun mediaSettingsToggleTheStoredSettings() {
        val settings = Screens.open(MediaSettingsActivity::class.java, Intents.toMediaSettings(context))
        val before = Settings.settings().isAutoPlayVideos
        // Asserting against the value read before the toggle keeps the test right whichever way
        // the setting started.
        toggle(settings, "Auto play media")
        assertEquals(!before, Settings.settings().isAutoPlayVideos)
    }

    @Test
    fun talkItOverShowsTheMessagesQuestions() {
        val page = Screens.open(TalkItOverActivity::class.java, Intents.toTalkItOverActivity(context, MESSAGE))
        val webView = findView(page.window.decorView) { it is WebView } as WebView
        // The condition passes on either kind of WebView load, but the HTML is then read from the
        // last loadData call, whose data is Base64.
        Screens.settle { shadowOf(webView).lastLoadDataWithBaseURL != null || shadowOf(webView).lastLoadData != null }
        // The page's HTML arrives Base64-encoded, so it is decoded before the titles are looked
        // for.
        val html = String(android.util.Base64.decode(shadowOf(webView).lastLoadData.data, android.util.Base64.DEFAULT))
        assertTrue(html.contains("<h2>Why Am I So Lonely?</h2>"))
        assertTrue(html.contains("<h1>The Counselor</h1>"))
    }

    @Test
    fun messageScreenAudioButtonOpensTheAudioScreen() {
        val video = openMessage()
        // Index 1 in the top bar, ordered from the left, is the audio button.
        topBarButton(video, 1).invoke()
        val next = shadowOf(video).nextStartedActivity
        assertEquals(AudioPlayerActivity::class.java.name, next.component?.className)
        assertEquals(MESSAGE, next.getStringExtra("media_item_id"))
    }

    @Test
    fun messageScreenSettingsButtonOpensTheMediaSettings() {
        val video = openMessage()
        // Index 2 in the top bar, ordered from the left, is the settings button.
        topBarButton(video, 2).invoke()
        assertEquals(MediaSettingsActivity::class.java.name, shadowOf(video).nextStartedActivity.component?.className)
    }

    @Test
    fun messageScreenNextStepOpensNextStepsWithTheMessagesUrl() {
        val video = openMessage()
        Screens.tap(video, "Take A Next Step")
        val next = shadowOf(video).nextStartedActivity
        assertEquals(NextStepsActivity::class.java.name, next.component?.className)
        // The Next Steps screen gets the message's shareable URL as its "referrer" extra.
        assertEquals(model.stateFlow.value.media.item(MESSAGE)!!.shareableUrl, next.getStringExtra("referrer"))
    }

    @Test
    fun messageScreenMessageRowOpensTheTappedMessage() {
        val video = openMessage()
        // Any message of the series other than the open one serves as the row to tap.
        val other = model.stateFlow.value.media.items(COUNSELOR)!!.first { it.id != MESSAGE }
        // The message rows sit below the first screenful, so the scroll brings them into the
        // composed tree before the tap.
        scrollDown(video)
        Screens.tap(video, other.title)
        val next = shadowOf(video).nextStartedActivity
        assertEquals(MessageVideoActivity::class.java.name, next.component?.className)
        assertEquals(other.id, next.getStringExtra("media_item_id"))
    }

    @Test
    fun aMessageRowToAPartWithoutVideoOpensItsScreen() {
        val video = openMessage()
        scrollDown(video)
        Screens.tap(video, "Faithful")
        // The Intent the row started is opened as a real screen, to check that a message without
        // video still shows its page.
        val faithful = Screens.open(MessageVideoActivity::class.java, shadowOf(video).nextStartedActivity)
        Screens.settle { "Take A Next Step" in Screens.texts(faithful) }
        assertTrue("Faithful" in Screens.texts(faithful))
    }

    @Test
    fun aMessageLinkOpensTheMessageAndLeavesTheSeriesWithItsItems() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.life.church/media/messages/the-counselor/07-faithful/"))
        // setClass makes the link explicit to the router while keeping its https data, as a link
        // tapped outside the app would arrive.
        val router = Screens.open(MediaRouterActivity::class.java, link.setClass(context, MediaRouterActivity::class.java))
        // peekNextStartedActivity does not consume the Intent, so the next line can still pop it.
        Screens.settle(20000) { shadowOf(router).peekNextStartedActivity() != null }
        assertEquals(FAITHFUL, shadowOf(router).nextStartedActivity.getStringExtra("media_item_id"))
        // The slug finds the real series (no second "The Counselor"), which keeps its messages.
        assertEquals(listOf(COUNSELOR), model.stateFlow.value.media.collections.filter { it.title == "The Counselor" }.map { it.id })
        assertTrue(model.stateFlow.value.media.items(COUNSELOR).any { it.title == "Why Am I So Lonely?" })
    }

    @Test
    fun messageScreenTalkItOverOpensItsPage() {
        val video = openMessage()
        Screens.tap(video, "Talk it over")
        val next = shadowOf(video).nextStartedActivity
        assertEquals(TalkItOverActivity::class.java.name, next.component?.className)
        assertEquals(MESSAGE, next.getStringExtra("message_id"))
    }

    @Test
    fun messageScreenResourceOpensInTheInAppBrowser() {
        val video = openMessage()
        Screens.tap(video, "Join Us")
        val next = shadowOf(video).nextStartedActivity
        assertEquals("https://www.harborfellowship.example/locations/", next.dataString)
        // The EXTRA_SESSION extra is what CustomTabsIntent adds to its Intent, which tells this
        // Custom Tab launch apart from a plain ACTION_VIEW.
        assertTrue(next.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun aSignedOutUsersDownloadWaitsForTheSignIn() {
        val video = openMessage()
        Screens.tap(video, "Download Video")
        assertTrue(video.supportFragmentManager.fragments.any { it is AccountLoginModal })
        // The download waits for the sign-in, so nothing is recorded in the state yet.
        assertTrue(model.stateFlow.value.downloads.items.isEmpty())
    }

    @Test
    fun olderAudioScreenShowsItsControlsInTheirWrappersAndPlaysOnToPartTwoOnlyWithAutoPlay() {
        // The older series "The Arrival": both parts downloaded (a minute of audio, then half a minute).
        Persistence.insert(Series.INSERT, Series().apply { id = 629; title = "The Arrival"; type = "sermon" })
        // The two messages get ids 2634 and 2635 and parts 1 and 2 of series 629, with empty
        // stream and download URLs so that only the local files below can be played.
        val parts = listOf("Unworthy", "Chosen").mapIndexed { i, name ->
            SeriesMessage().apply { id = 2634L + i; series_id = 629; part = i + 1; title = name
                streaming_video_url = ""; streaming_audio_url = ""; download_video_url = ""; download_audio_url = "" }
                .also { Persistence.insert(SeriesMessage.INSERT, it) }
        }
        // Part 1 gets 480000 samples and part 2 gets 240000; at 8000 Hz that is 60 s and 30 s,
        // which the checks on the time and duration below rely on.
        parts.forEachIndexed { i, part ->
            val audio = MediaProvider.getInstance().newMediaId<nuclei.media.MediaId>(SeriesMessageId(part.id, 629, 2))
            // getNewFile gives the file the DownloadManager expects, the WAV is written into it,
            // and setLocation records it for that audio media id.
            DownloadManager.getInstance().setLocation(audio, DownloadManager.getInstance().getNewFile(audio).also { it.file.writeBytes(wav(8000, 480000 / (i + 1))) })
        }
        // Held until the play tap, so the skips are seen on a paused track.
        church.life.Settings.settings().isAutoPlayVideos = false
        val screen = Screens.open(MessageActivity::class.java, Intents.toMediaSeriesMessageAudio(context, "sermon", parts[0], null))
        val player = (screen.supportFragmentManager.findFragmentById(R.id.contents) as MessageAudioFragment).mediaPlayer.player
        // A duration above zero shows part 1's file was loaded before any control is touched.
        Screens.settle(20000) { player.getDuration() > 0 }

        // Back, play, forward: each shows its image inside the view that takes its tap.
        val (back, play, forward) = listOf(R.id.btn_rewind, R.id.btn_play, R.id.btn_fastforward).map { screen.findViewById<ImageView>(it)!! }
        // The icons must sit inside their wrapper views, whose taps they take; the play button's
        // parent is not checked.
        assertEquals(screen.findViewById<View>(R.id.btn_rewind_wrapper), back.parent)
        assertEquals(screen.findViewById<View>(R.id.btn_fastforward_wrapper), forward.parent)
        assertTrue(listOf(back, play, forward).all { it.drawable != null && it.height > 0 })
        // The window x positions must strictly increase: back, then play, then forward.
        assertTrue(listOf(back, play, forward).map { IntArray(2).apply(it::getLocationInWindow)[0] }.zipWithNext().all { (a, b) -> a < b })
        // The remaining time stays empty before playback starts.
        assertEquals("", screen.findViewById<TextView>(R.id.time_remaining)!!.text.toString())

        touch(forward)
        // Forward on the paused 60 s track must move it to at least 29 s; back must then bring it
        // under 1 s.
        Screens.settle(20000) { player.getCurrentTime() >= 29.0 }
        touch(back)
        Screens.settle(20000) { player.getCurrentTime() < 1.0 }
        // Played through, it loads part 2 and, with Auto play off, stops there.
        touch(play)
        // A duration between 1 and 59 s tells part 2 (30 s) apart from part 1 (60 s).
        Screens.settle(20000) { screen.findViewById<TextView>(R.id.message_title)!!.text.toString() == "Chosen" && player.getDuration() in 1.0..59.0 }
        // One more settle lets the player finish switching tracks, so the paused state is read
        // once it has settled.
        Screens.settle()
        assertFalse(player.isPlaying())
        // With Auto play on, part 1 starts by itself and part 2 plays after it (here, played through
        // within a few looper steps, so its time is checked, not its playing state).
        church.life.Settings.settings().isAutoPlayVideos = true
        // A fresh screen is opened for the same part 1, now with auto play on.
        val again = Screens.open(MessageActivity::class.java, Intents.toMediaSeriesMessageAudio(context, "sermon", parts[0], null))
        val next = (again.supportFragmentManager.findFragmentById(R.id.contents) as MessageAudioFragment).mediaPlayer.player
        // Part 2 playing past 1 s, with its title shown, proves it started on its own after part
        // 1.
        Screens.settle(40000) { again.findViewById<TextView>(R.id.message_title)!!.text.toString() == "Chosen" && next.getCurrentTime() > 1.0 }
    }

    /** Downloads are for signed-in users. */
    private fun logIn() = Screens.onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()

    /**
     * Opens the first COUNSELOR message and waits for its "Take A Next Step" text, the sign the
     * page has loaded.
     */
    private fun openMessage() = Screens.open(MessageVideoActivity::class.java, Intents.toMediaItemVideo(context, COUNSELOR, MESSAGE))
        .also { video -> Screens.settle { "Take A Next Step" in Screens.texts(video) } }

    /** The top bar's icons (56 dp high, a px a dp here) carry no label: back, audio, settings, share. */
    private fun topBarButton(activity: android.app.Activity, index: Int): () -> Unit {
        // Every clickable node whose bottom edge is within the top 56 px is a top-bar button;
        // sorting by left edge gives them their order.
        val buttons = composeNodes(activity.window.decorView)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.bottom <= 56f }
            .sortedBy { it.boundsInRoot.left }
        // The click is returned as a lambda and runs only when called; an index past the end
        // throws then.
        return { buttons[index].config[SemanticsActions.OnClick].action!!.invoke(); Screens.settle() }
    }

    /** A finger's tap at the middle of the view, dispatched to its window as a device does. */
    private fun touch(view: View) {
        // getLocationInWindow gives the top-left corner, so half the width and height is added to
        // hit the middle.
        val at = IntArray(2).apply(view::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        // Down and up share one timestamp, a tap with no movement; dispatching them to the root
        // view lets the window's hit testing pick the view.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        Screens.settle()
    }

    private fun scrollDown(activity: android.app.Activity) {
        // first throws if no node is tagged "Message Scroll View"; the 5000 px scroll goes far
        // past the first screenful.
        composeNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == "Message Scroll View" }
            .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 5000f)
        Screens.settle()
    }

    /** Taps the switch tagged with the text (its row is a clickable card of its own). */
    private fun toggle(activity: android.app.Activity, tag: String) {
        // Both a toggleable state and the tag are required, so the switch itself is clicked and
        // not the card it sits on.
        composeNodes(activity.window.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.ToggleableState) != null &&
                node.config.getOrNull(SemanticsProperties.TestTag) == tag
        }.config[SemanticsActions.OnClick].action!!.invoke()
        Screens.settle()
    }

    private fun composeNodes(view: View): List<androidx.compose.ui.semantics.SemanticsNode> {
        // The first RootForTest view found in the window supplies the unmerged tree, where merged
        // children stay separate nodes.
        val root = (findView(view) { it is RootForTest } as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        val out = mutableListOf<androidx.compose.ui.semantics.SemanticsNode>()
        // Pre-order walk: each node is added before its children, so the list follows the tree
        // from the top down.
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) { out += node; node.children.forEach(::walk) }
        walk(root)
        return out
    }

    /**
     * Depth-first from the given view: a matching parent is returned before any of its children,
     * and null when nothing matches.
     */
    private fun findView(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * COUNSELOR and WORSHIP are passed where collection ids go, MESSAGE and FAITHFUL where media
     * item ids go.
     */
    private companion object {
        const val COUNSELOR = "f40a5b2b-779d-42c9-9df2-495b47bbd849"
        const val MESSAGE = "79ed0af0-46eb-4750-b888-5d3bbd430d01"
        const val FAITHFUL = "13489b84-7fe6-4222-9c65-2b7f1709a5da"
        const val WORSHIP = "f646efd8-5133-4a6e-a364-67f77a82fd94"
    }
}

/** A silent 16-bit mono WAV file, which the player plays. */
internal fun wav(sampleRate: Int, samples: Int): ByteArray {
    // Each 16-bit mono sample is 2 bytes: e.g. wav(8000, 16000) gives 32000 data bytes, two
    // seconds, in a 32044-byte array.
    val data = samples * 2
    // WAV fields are little-endian, hence the byte order; allocate leaves the sample bytes at
    // zero, which is the silence.
    return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
        // The RIFF size counts everything after its own 8 bytes: the 36 header bytes that follow
        // plus the data.
        put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
        // The fmt chunk: size 16, format 1 (PCM), 1 channel, the sample rate, the byte rate (rate
        // times 2 bytes), a block align of 2 and 16 bits per sample.
        put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(sampleRate); putInt(sampleRate * 2); putShort(2); putShort(16)
        put("data".toByteArray()); putInt(data)
    }.array()
}
