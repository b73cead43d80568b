package com.bitmovin.player

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.event.data.PlayEvent
import com.bitmovin.player.api.event.data.SourceLoadedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BitmovinPlayerTest {
    @Test
    fun scratch() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val wav = File.createTempFile("tone", ".wav").apply { writeBytes(wav(8000, 8000)) }
        val view = BitmovinPlayerView(context, PlayerConfiguration())
        val player = view.player
        val log = mutableListOf<String>()
        player.addEventListener(OnSourceLoadedListener { log += "loaded" })
        player.addEventListener(OnPlayListener { log += "play" })
        player.addEventListener(OnTimeChangedListener { log += "time ${it.time}" })
        player.addEventListener(OnPlaybackFinishedListener { log += "finished" })
        player.config.playbackConfiguration.isAutoplayEnabled = true
        player.load(SourceConfiguration().apply { addSourceItem(wav.path) })
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        println(log.take(20)); println(log.takeLast(5)); println("time=${player.currentTime} dur=${player.duration} children=${view.childCount}")
    }

    private fun wav(sampleRate: Int, samples: Int): ByteArray {
        val data = samples * 2
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(sampleRate); putInt(sampleRate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }
}
