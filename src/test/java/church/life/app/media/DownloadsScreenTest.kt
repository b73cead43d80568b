package church.life.app.media

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.intents.Intents
import church.life.app.ui.media.DownloadsActivity
import church.life.app.ui.media.series.message.MessageActivity
import church.life.data.model.Series
import church.life.data.model.SeriesMessage
import church.life.data.persistence.Persistence
import church.life.media.DownloadManager
import church.life.media.SeriesMessageId
import nuclei.media.MediaId
import nuclei.media.MediaProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The older downloads screen (its Activity is in the manifest) lists the messages whose files are
 * on the device, deletes one on request, and opens one in the older message screen.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {

    @After
    fun tearDown() = Screens.closeScreens()

    @Test
    fun downloadsScreenListsTheDownloadedMessagesAndDeletesOne() {
        Screens.cleanAppOnMock()
        Persistence.insert(Series.INSERT, Series().apply { id = 629; title = "The Arrival"; type = "sermon" })
        Persistence.insert(SeriesMessage.INSERT, SeriesMessage().apply {
            id = 2634; series_id = 629; title = "Unworthy"
            streaming_video_url = ""; streaming_audio_url = ""; download_video_url = ""; download_audio_url = ""
        })
        // A downloaded audio file, as the download service leaves it; the screen finds it by name.
        val audio: MediaId = MediaProvider.getInstance().newMediaId(SeriesMessageId(2634, 629, 2))
        val file = DownloadManager.getInstance().getNewFile(audio).file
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
        Screens.cleanAppOnMock()
        Persistence.insert(Series.INSERT, Series().apply { id = 629; title = "The Arrival"; type = "sermon" })
        Persistence.insert(SeriesMessage.INSERT, SeriesMessage().apply {
            id = 2634; series_id = 629; title = "Unworthy"
            streaming_video_url = ""; streaming_audio_url = ""; download_video_url = ""; download_audio_url = ""
        })
        val video: MediaId = MediaProvider.getInstance().newMediaId(SeriesMessageId(2634, 629, 1))
        DownloadManager.getInstance().getNewFile(video).file.writeBytes(wav(8000, 16000))
        // As on a device, starting an Activity that the manifest does not declare fails, and
        // binding the player's service hands over its name and binder.
        shadowOf(Screens.context as Application).checkActivities(true)
        val service = Robolectric.buildService(BackgroundPlaybackService::class.java).create().get()
        shadowOf(Screens.context as Application).setComponentNameAndServiceForBindService(
            ComponentName(Screens.context, BackgroundPlaybackService::class.java), service.onBind(Intent()))

        val screen = Screens.open(DownloadsActivity::class.java, Intents.toDownloads(Screens.context))
        val list = screen.findViewById<RecyclerView>(R.id.downloads)!!
        Screens.settle(10000) { list.childCount == 1 }
        list.getChildAt(0)!!.performClick()

        val message = Screens.open(MessageActivity::class.java, shadowOf(screen).nextStartedActivity)
        Screens.settle(10000) { message.findViewById<TextView>(R.id.message_title)?.text.toString() == "Unworthy" }
        // The downloaded file plays in the player that the message screen puts in its container.
        val player = message.findViewById<ViewGroup>(R.id.media_player_container)!!.getChildAt(0) as MediaPlayer
        Screens.settle(20000) { player.currentTime > 0 }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)!!) }
        else -> emptyList()
    }
}
