/*
 * Exercises BitmovinPlayerView and the player it creates under Robolectric, with a generated
 * one-second silent WAV file as the source. Tests register listeners that append names to events,
 * load a SourceConfiguration, and call runUntil to move the main looper until an event or a state
 * appears; they then check the order of events, the player's time and state, the media
 * notification it posts, or the scripts sent to the web UI. The view and player are fields, so
 * each test gets a new pair.
 */
package com.bitmovin.player

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.cast.BitmovinCastManager
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.notification.BitmovinPlayerNotificationManager
import com.bitmovin.player.notification.DefaultMediaDescriptor
import com.bitmovin.player.ui.PlayerUIJavaScriptInterface
import com.bitmovin.player.vr.VrView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The v2 player and its view (the TV player) on the player stand-in. */
@RunWith(RobolectricTestRunner::class)
class BitmovinPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val view = BitmovinPlayerView(context, PlayerConfiguration())
    /**
     * The player is taken from the view, so loading and playing it drives that same view's surface
     * and web UI.
     */
    private val player = view.player
    private val events = mutableListOf<String>()

    @Test
    fun playsALoadedFileOnTheViewsSurface() {
        // The cast manager comes up only after the player exists, as the app's first cast check makes it.
        BitmovinCastManager.getInstance()
        player.addEventListener(OnSourceLoadedListener { events += "loaded" })
        player.addEventListener(OnPlayListener { events += "play" })
        player.addEventListener(OnPlaybackFinishedListener { events += "finished" })
        // Autoplay is enabled before load, so playback starts without a call to play().
        player.config.playbackConfiguration.isAutoplayEnabled = true

        player.load(SourceConfiguration().apply { addSourceItem(silence().path) })
        runUntil { "finished" in events }

        // "play" is expected before "loaded", then "finished".
        assertEquals(listOf("play", "loaded", "finished"), events)
        // The file holds 16000 data bytes at 8000 two-byte samples a second, so 1.0 s.
        assertEquals(1.0, player.duration, 0.01)
        // The loaded source made the view add its video surface.
        assertTrue(view.findViewById<ViewGroup>(R.id.bmp_content_frame)!!.getChildAt(0) is VrView)
    }

    @Test
    fun anErrorUnloadsThePlayerAndADestroyedPlayerAnswersNothing() {
        player.addEventListener(OnErrorListener { events += "error" })
        player.addEventListener(OnSourceUnloadedListener { events += "unloaded" })

        // A path in the cache folder that is never written, so loading fails.
        player.load(SourceConfiguration().apply { addSourceItem(File(context.cacheDir, "missing.mp4").path) })
        runUntil { "unloaded" in events }
        view.onDestroy()

        assertEquals(listOf("error", "unloaded"), events)
        // After onDestroy the player reports negative infinity for its time and is not playing.
        assertEquals(Double.NEGATIVE_INFINITY, player.currentTime, 0.0)
        assertFalse(player.isPlaying)
    }

    @Test
    fun theMediaNotificationFollowsThePlayback() {
        // Notification id 7 is the one posted() looks up below, on channel "player".
        val notifications = BitmovinPlayerNotificationManager.createWithNotificationChannel(
            context, "player", R.string.remote_device, 7, DefaultMediaDescriptor(context.assets))
        player.addEventListener(OnPlaybackFinishedListener { events += "finished" })
        player.config.playbackConfiguration.isAutoplayEnabled = true
        player.load(SourceConfiguration().apply { addSourceItem(SourceItem(silence().path).apply { title = "Week 1" }) })
        notifications.setPlayer(player)
        val posted = { shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(7) }

        runUntil { player.isPlaying }
        assertEquals("Week 1", posted().extras.getString(Notification.EXTRA_TITLE))
        // While playing, the middle action is Pause; once playback finishes it turns to Replay.
        assertEquals(listOf("Rewind", "Pause", "Fast forward"), posted().actions.map { it.title.toString() })
        runUntil { "finished" in events }
        assertEquals(listOf("Rewind", "Replay", "Fast forward"), posted().actions.map { it.title.toString() })
    }

    @Test
    fun theWebUiGetsEventsOnceItsPageIsReady() {
        // single() fails unless the view has exactly one WebView child.
        val web = shadowOf((0 until view.childCount).map(view::getChildAt).filterIsInstance<WebView>().single())
        assertTrue(web.lastLoadedUrl.startsWith("file:///android_asset/player-ui.html?uicss="))

        player.load(SourceConfiguration().apply { addSourceItem(silence().path) })
        player.play()
        runUntil { player.isPlaying }
        // Before uiReady no script has reached the page, even though the player is playing.
        assertNull(web.lastEvaluatedJavascript)

        (web.getJavascriptInterface("Android") as PlayerUIJavaScriptInterface).uiReady()
        // The first script the ready page gets asks for the UI's sizes; the playing player's events follow.
        repeat(100) { if (web.lastEvaluatedJavascript == null) shadowOf(Looper.getMainLooper()).runOneTask() }
        // At most 100 looper tasks run until the first script arrives.
        assertEquals("requestUiSizes();", web.lastEvaluatedJavascript)
        player.pause()
        // Pausing sends the event script at once, without any looper pumping.
        assertTrue(web.lastEvaluatedJavascript.startsWith("fireEvent('onPaused', "))
    }

    private fun runUntil(done: () -> Boolean) {
        // At most 500 rounds of 20 ms of looper time each, about 10 s in all; on timeout it
        // returns quietly and leaves the assertions to fail.
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The short real sleep gives threads off the main looper a moment to run.
            Thread.sleep(2)
        }
    }

    /** One second of 8 kHz mono 16-bit silence as a WAV file. */
    private fun silence(): File {
        // 8000 samples of 2 bytes each: 16000 data bytes.
        val data = 8000 * 2
        // A WAV header is 44 bytes with little-endian fields.
        val bytes = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size is the file length less its first 8 bytes: 44 + data - 8 = 36 + data.
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            // A 16-byte fmt chunk: format 1 (PCM), 1 channel, 8000 Hz, 16000 bytes a second.
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000)
            // Block align of 2 bytes, 16 bits per sample.
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
        // The sample bytes are zeros left by allocate, which is silence; every call writes the
        // file again.
        return File(context.cacheDir, "silence.wav").apply { writeBytes(bytes) }
    }
}
