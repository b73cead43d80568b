/*
 * Plays one video stream from the URL passed in the STREAM_URL extra, on the MediaPlayer view from
 * the activity layout, and fires a page-open tracking event with the referrer extra. Each
 * lifecycle callback looks the player view up again and forwards the call to it. Pause and stop
 * are forwarded before the base class runs; resume and start are forwarded after it.
 */
package church.life.app.ui.media

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import church.life.app.R
import church.life.app.media.MediaPlayer
import church.life.app.ui.BaseActivity
import church.life.util.TrackingEvent

class VideoStreamActivity : BaseActivity() {

    /**
     * Stays empty when the intent has no extras or no STREAM_URL string, and an empty value skips
     * loading.
     */
    private var streamUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        // Hide the status bar & navigation bar to allow full screen viewing
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        super.onCreate(savedInstanceState)
        setupPlayer()

        // Track
        val referrer: String? = this.intent?.extras?.getString("Referrer")
        TrackingEvent.newBuilder()
            .withEventName("Page Open")
            .withAttribute("Referrer", referrer ?: "")
            .withAttribute("Screen Class", localClassName)
            .build()
            .fire()
    }

    override fun onPause() {
        val player = findViewById<MediaPlayer>(R.id.video_stream_player)
        player?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val player = findViewById<MediaPlayer>(R.id.video_stream_player)
        player?.onResume()
    }

    override fun onStart() {
        super.onStart()
        val player = findViewById<MediaPlayer>(R.id.video_stream_player)
        player?.onStart()
    }

    override fun onStop() {
        val player = findViewById<MediaPlayer>(R.id.video_stream_player)
        player?.onStop()
        super.onStop()
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_video_stream)
    }

    fun setupPlayer() {

        // A missing extra leaves streamUrl empty rather than null, because the null result of
        // getString is replaced with an empty string.
        val iStart: Bundle? = this.intent.extras
        if (iStart != null)
            streamUrl = iStart.getString(STREAM_URL) ?: ""

        if (streamUrl.isNotEmpty()) {
            // Both the view and its inner player may be absent, and then nothing is loaded or
            // played.
            val mediaPlayer = findViewById<MediaPlayer>(R.id.video_stream_player)?.player
            if (mediaPlayer != null) {
                mediaPlayer.load(streamUrl, false)
                mediaPlayer.play()
            }
        }
    }

    companion object {
        const val STREAM_URL = "streamUrl"
    }
}
