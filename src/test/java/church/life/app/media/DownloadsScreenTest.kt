package church.life.app.media

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.intents.Intents
import church.life.app.media.ui.DownloadsListActivity
import church.life.app.media.ui.MessageVideoActivity
import church.life.app.ui.media.DownloadsActivity
import church.life.app.ui.media.series.message.MessageActivity
import church.life.app.util.AccountUtil
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.data.model.Series
import church.life.data.model.SeriesMessage
import church.life.data.persistence.Persistence
import church.life.lccommon.viewmodel.events.onMediaCollectionAppear
import church.life.media.DownloadManager
import church.life.media.DownloadService
import church.life.media.SeriesMessageId
import com.bitmovin.player.api.mediaBaseUrl
import nuclei.media.MediaProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The older downloads screen (its Activity is in the manifest) lists the messages whose files are
 * on the device, deletes one on request, and opens one in the older message screen; a download
 * from the message screen honours "Download only on Wi-Fi", and the Downloads screen removes it
 * (with its system request); Download Video on a part without video queues nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {
    private val server = MockWebServer().apply { (dispatcher as QueueDispatcher).setFailFast(true) }

    @After
    fun tearDown() {
        Screens.closeScreens()
        mediaBaseUrl = null
        server.shutdown()
    }

    @Test
    fun downloadsScreenListsTheDownloadedMessagesAndDeletesOne() {
        // A downloaded audio file, as the download service leaves it; the screen finds it by name.
        val file = downloadedMessage(2)
        file.writeText("audio bytes")

        val screen = Screens.open(DownloadsActivity::class.java, Intents.toDownloads(Screens.context))
        val list = screen.findViewById<RecyclerView>(R.id.downloads)!!
        val noDownloads = screen.findViewById<View>(R.id.no_downloads)!!
        Screens.settle(10000) { list.childCount == 1 }
        assertEquals(listOf("Unworthy", "The Arrival"), texts(list.getChildAt(0)!!))
        assertEquals(View.GONE, noDownloads.visibility)

        list.getChildAt(0)!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)!!.performClick()
        Screens.settle(10000) { noDownloads.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertFalse(file.exists())
    }

    @Test
    fun aDownloadedRowOpensTheMessageScreenWhichShowsAndPlaysTheMessage() {
        downloadedMessage(1).writeBytes(wav(8000, 16000))
        // As on a device, starting an Activity that the manifest does not declare fails.
        shadowOf(Screens.context as Application).checkActivities(true)
        val message = messageScreenFromDownloads()
        Screens.settle(10000) { message.findViewById<TextView>(R.id.message_title)?.text.toString() == "Unworthy" }
        // The downloaded file plays in the player that the message screen puts in its container.
        val player = message.findViewById<ViewGroup>(R.id.media_player_container)!!.getChildAt(0) as MediaPlayer
        Screens.settle(20000) { player.currentTime > 0 }
        // Without a Cast session starting, no spinner stands over the playing video.
        assertFalse(message.findViewById<View>(R.id.progressBar)!!.isShown)
    }

    @Test
    fun turnedToLandscapeTheMessageScreensPlayerFillsTheScreenAndTurnedBackTheBarAndDetailsReturn() {
        downloadedMessage(1).writeBytes(wav(8000, 16000))
        val controller = Robolectric.buildActivity(MessageActivity::class.java, tappedDownloadsRow()).setup()
        try {
            val message = controller.get()
            Screens.settle()
            RuntimeEnvironment.setQualifiers("+land")
            controller.configurationChange()
            Screens.settle()
            // The same screen handles the turn: its bar hides and the player's frame fills the window.
            assertSame(message, controller.get())
            assertFalse(message.supportActionBar!!.isShowing)
            val frame = message.findViewById<View>(R.id.videoFrame)!!
            assertEquals(message.window.decorView.height, frame.height)
            RuntimeEnvironment.setQualifiers("+port")
            controller.configurationChange()
            Screens.settle()
            assertTrue(message.supportActionBar!!.isShowing)
            assertTrue(message.findViewById<View>(R.id.message_details)!!.height > 0)
        } finally {
            controller.close()
        }
    }

    @Test
    fun theMessageScreenListsTheSeriesPartsAndResourcesOneUnderAnother() {
        downloadedMessage(1).writeBytes(wav(8000, 16000))
        Persistence.replace(Series.INSERT, Series().apply {
            id = 629; title = "The Arrival"; type = "sermon"
            resources_url = "https://plans.example/"; lifegroups_resource_url = "https://groups.example/"
        })
        listOf("Unworthy", "Undone", "Unafraid").forEachIndexed { i, name ->
            Persistence.replace(SeriesMessage.INSERT, SeriesMessage().apply {
                id = 2634L + i; series_id = 629; title = name; part = i + 1
                streaming_video_url = ""; streaming_audio_url = ""; download_video_url = ""; download_audio_url = ""
            })
        }
        val message = messageScreenFromDownloads()
        val parts = message.findViewById<ViewGroup>(R.id.overview_container)!!
        val resources = message.findViewById<ViewGroup>(R.id.resources_container)!!
        Screens.settle(10000) { parts.childCount == 3 && resources.childCount == 2 }
        Screens.settle()
        val rows = (0 until 3).map { parts.getChildAt(it)!! } + (0 until 2).map { resources.getChildAt(it)!! }
        assertEquals(listOf("Unworthy", "Part 1", "Undone", "Part 2", "Unafraid", "Part 3", "Bible plans", "LifeGroups"),
            rows.flatMap { texts(it) })
        // Each row's title shows whole, each below the one before.
        val titles = rows.map { it.findViewById<TextView>(R.id.title)!! }
        titles.forEach { assertTrue("${it.text} ${it.width}x${it.height}", it.width > 0 && it.height > 0) }
        val tops = titles.map { IntArray(2).also { xy -> it.getLocationOnScreen(xy) }[1] }
        assertEquals(tops.sorted().distinct(), tops)
        // Offline, a part with nothing downloaded opens nothing.
        shadowOf(Screens.context.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        rows[1].performClick()
        assertNull(shadowOf(message).nextStartedActivity)
    }

    @Test
    fun aMessageDownloadWaitsForWiFiAndTheDownloadsScreenRemovesItOnceFailed() {
        val video = signedInMessageScreen("79ed0af0-46eb-4750-b888-5d3bbd430d01")
        Settings.settings().isDownloadOnlyOnWifi = true
        Screens.tap(video, "Download Video")
        Screens.settle { AppViewModel.model.stateFlow.value.downloads.items.isNotEmpty() }
        val downloadId = AppViewModel.model.stateFlow.value.downloads.items.single().downloadId
        val request = shadowOf(systemDownloads().getRequest(downloadId))
        assertFalse(request.allowedOverMetered)
        // It fails before any file arrives.
        request.status = android.app.DownloadManager.STATUS_FAILED

        val list = Screens.open(DownloadsListActivity::class.java, Intents.toDownloadsList(Screens.context))
        Screens.settle { "Why Am I So Lonely?" in Screens.texts(list) }
        assertTrue("Downloads" in Screens.texts(list))
        Screens.longPress(list, "Why Am I So Lonely?")
        Screens.tap(list, "Remove")
        assertTrue(AppViewModel.model.stateFlow.value.downloads.items.isEmpty())
        assertFalse("Why Am I So Lonely?" in Screens.texts(list))
        // The system's request goes too, so nothing arrives later.
        assertNull(systemDownloads().getRequest(downloadId))
    }

    @Test
    fun downloadVideoOnAPartWithoutVideoQueuesNothing() {
        // "Faithful" has an empty video download URL.
        val faithful = signedInMessageScreen("13489b84-7fe6-4222-9c65-2b7f1709a5da")
        Screens.settle { "Faithful" in Screens.texts(faithful) }
        // An exception in the app's coroutines goes to the main thread's handler (on a device, a crash).
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            Screens.tap(faithful, "Download Video")
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(AppViewModel.model.stateFlow.value.downloads.items.isEmpty())
        assertEquals(0, systemDownloads().requestCount)
    }

    @Test
    fun aTapOnTheMessageScreensAudioIconDownloadsItsFile() {
        downloadedMessage(1).writeBytes(wav(8000, 16000))
        // The message's audio file comes from a local server.
        Persistence.replace(SeriesMessage.INSERT, SeriesMessage().apply {
            id = 2634; series_id = 629; title = "Unworthy"
            streaming_video_url = ""; streaming_audio_url = ""; download_video_url = ""
            download_audio_url = server.url("/unworthy.mp3").toString()
        })
        server.enqueue(MockResponse().setBody("audio bytes"))
        // The user downloads on any network (the setting that the older download service reads).
        church.life.Settings.settings().isDownloadOnlyOnWifi = false
        Screens.onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()
        val message = messageScreenFromDownloads()
        Screens.settle(10000) { message.findViewById<TextView>(R.id.message_title)?.text.toString() == "Unworthy" }
        val icon = message.findViewById<ImageView>(R.id.btn_download_audio_image)!!
        assertEquals(R.drawable.ic_file_download_black_24dp, icon.drawable?.let { shadowOf(it).createdFromResId })

        // A finger's tap at the icon's centre, through the window.
        val at = IntArray(2).apply(icon::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            message.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(time, time, action, at[0] + icon.width / 2f, at[1] + icon.height / 2f, 0))
        }
        Screens.settle()
        // The system starts the service that the tap asks for.
        val start = shadowOf(Screens.context as Application).allStartedServices.last()
        assertEquals(DownloadService::class.java.name, start.component!!.className)
        Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1)
        Screens.settle(10000) { shadowOf(icon.drawable).createdFromResId == R.drawable.ic_check_circle_black_24dp }
        assertEquals("/unworthy.mp3", server.takeRequest().path)
        val audio = DownloadManager.getInstance().getLocation(MediaProvider.getInstance().newMediaId(SeriesMessageId(2634, 629, 2)))
        assertEquals("audio bytes", audio!!.file.readText())
    }

    @Test
    fun aDownloadedAudioRowShowsItsMarkAndOpensTheAudioScreenWithItsControlsAndTitles() {
        downloadedMessage(2).writeBytes(wav(8000, 16000))
        bindPlayerService()

        val screen = Screens.open(DownloadsActivity::class.java, Intents.toDownloads(Screens.context))
        val list = screen.findViewById<RecyclerView>(R.id.downloads)!!
        Screens.settle(10000) { list.childCount == 1 }
        assertNotNull(list.getChildAt(0)!!.findViewById<ImageView>(R.id.audio_message)!!.drawable)
        list.getChildAt(0)!!.performClick()

        val message = Screens.open(MessageActivity::class.java, shadowOf(screen).nextStartedActivity)
        Screens.settle(10000) {
            message.findViewById<TextView>(R.id.message_title)?.text.toString() == "Unworthy" &&
                message.findViewById<TextView>(R.id.series_title)?.text.toString() == "The Arrival"
        }
        assertNotNull(message.findViewById<View>(R.id.btn_play))
        assertFalse(message.findViewById<View>(R.id.media_loading)!!.isShown)
    }

    /** The Downloads screen's one row tapped, and the older message screen that it starts. */
    private fun messageScreenFromDownloads(): MessageActivity = Screens.open(MessageActivity::class.java, tappedDownloadsRow())

    /** The intent that a tap on the Downloads screen's one row starts. */
    private fun tappedDownloadsRow(): Intent {
        bindPlayerService()
        val screen = Screens.open(DownloadsActivity::class.java, Intents.toDownloads(Screens.context))
        val list = screen.findViewById<RecyclerView>(R.id.downloads)!!
        Screens.settle(10000) { list.childCount == 1 }
        list.getChildAt(0)!!.performClick()
        return shadowOf(screen).nextStartedActivity
    }

    /** A clean app with the stored message "Unworthy" of "The Arrival", and the file of its download of the media type (1 video, 2 audio). */
    private fun downloadedMessage(mediaType: Int): java.io.File {
        Screens.cleanAppOnMock()
        Persistence.insert(Series.INSERT, Series().apply { id = 629; title = "The Arrival"; type = "sermon" })
        Persistence.insert(SeriesMessage.INSERT, SeriesMessage().apply {
            id = 2634; series_id = 629; title = "Unworthy"
            streaming_video_url = ""; streaming_audio_url = ""; download_video_url = ""; download_audio_url = ""
        })
        return DownloadManager.getInstance().getNewFile(MediaProvider.getInstance().newMediaId(SeriesMessageId(2634, 629, mediaType))).file
    }

    /** A clean app with "The Counselor" loaded and a signed-in user, on the message screen of its item [itemId]. */
    private fun signedInMessageScreen(itemId: String): MessageVideoActivity {
        Screens.cleanAppOnMock()
        // The player's media comes from a local server (it answers 404).
        mediaBaseUrl = server.url("/").toString()
        bindPlayerService()
        Screens.onMain { AppViewModel.model.onMediaCollectionAppear("f40a5b2b-779d-42c9-9df2-495b47bbd849") }.getOrThrow()
        Screens.onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()
        return Screens.open(MessageVideoActivity::class.java, Intents.toMediaItemVideo(Screens.context,
            "f40a5b2b-779d-42c9-9df2-495b47bbd849", itemId))
    }

    private fun systemDownloads() = shadowOf(Screens.context.getSystemService(android.app.DownloadManager::class.java))

    /** Binding the player's service hands over its name and binder, as on a device. */
    private fun bindPlayerService() {
        val service = Robolectric.buildService(BackgroundPlaybackService::class.java).create().get()
        shadowOf(Screens.context as Application).setComponentNameAndServiceForBindService(
            ComponentName(Screens.context, BackgroundPlaybackService::class.java), service.onBind(Intent()))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)!!) }
        else -> emptyList()
    }
}
