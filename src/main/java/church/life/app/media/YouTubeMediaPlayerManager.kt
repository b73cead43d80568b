package church.life.app.media

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * A [MediaPlayerManager] implementation for YouTube videos.
 *
 * This class wraps the YouTubePlayerView and provides the standard
 * [MediaPlayerManager] interface for interacting with the player. It manages
 * the player view, its listeners, and state.
 *
 * There are two ways to create it:
 * - With a video ID, using the five-argument constructor; the video is loaded
 *   once the player is ready.
 * - Without a video ID, using the two-argument constructor, and then calling
 *   [load] with the video ID.
 */
class YouTubeMediaPlayerManager : MediaPlayerManager {
  override fun getPlayerView(): View? = youTubePlayerView

  /** A callback listener for this player manager. */
  internal var playerListener: MediaPlayerManager.Listener? = null

    // Player-specific properties
  private var youTubePlayer: YouTubePlayer? = null
  private var youTubePlayerView: YouTubePlayerView? = null
  private var controlsEnabled: Boolean = true

  // For the constructor taking a video ID
  private var youtubeId: String? = null
  private var isPlayingOnStart: Boolean = true
  private var startTime: Double = 0.0

  // For tracking player state
  private var videoDuration: Float = 0f
  private var currentTime: Float = 0f
  private var youTubePlayerState: PlayerConstants.PlayerState? = null

  /**
   * A listener implementation to bridge YouTubePlayerListener callbacks to the
   * [MediaPlayerManager.Listener].
   */
  private val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
    // Times are in seconds. getCurrentTime returns 0 until the first tick arrives.
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
      currentTime = second
      playerListener?.onTimeChanged()
    }

    // Runs once the web player has finished initializing. Storing the player here is what lets the
    // ID constructor's video load and autoplay happen without any caller action.
    override fun onReady(youTubePlayer: YouTubePlayer) {
      this@YouTubeMediaPlayerManager.youTubePlayer = youTubePlayer
      // If a video ID was provided, load it now that the player is ready.
      youtubeId?.let { id ->
        load(youtubeId = id, time = startTime)
        // Play is queued after load, so both callbacks run in order on the same ready player.
        if (isPlayingOnStart) {
          play()
        }
      }
    }

    override fun onStateChange(
      youTubePlayer: YouTubePlayer,
      state: PlayerConstants.PlayerState,
    ) {
      youTubePlayerState = state
      // Buffering, cued, unstarted and unknown states update isPlaying but send no callback.
      when (state) {
        PlayerConstants.PlayerState.PAUSED -> playerListener?.onPaused()
        PlayerConstants.PlayerState.PLAYING -> playerListener?.onPlay()
        PlayerConstants.PlayerState.ENDED -> playerListener?.onPlaybackFinished()
        else -> {}
      }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, second: Float) {
      videoDuration = second
    }
  }

  /** Constructor without a video ID. */
  constructor(context: Context, controlsEnabled: Boolean) {
    this.controlsEnabled = controlsEnabled
    init(context)
  }

  /** Constructor with a video ID that is loaded once the player is ready. */
  constructor(
    context: Context,
    controlsEnabled: Boolean,
    youtubeId: String,
    isPlayingOnStart: Boolean,
    startTime: Double,
  ) {
    // These fields are set before init so onReady finds them in place.
    this.controlsEnabled = controlsEnabled
    this.youtubeId = youtubeId
    this.isPlayingOnStart = isPlayingOnStart
    this.startTime = startTime
    init(context)
  }

  /**
   * Configures and initializes the YouTubePlayerView.
   *
   * The `widget_referrer` option is set through reflection, since the
   * builder has no public method for it.
   */
  private fun initializeWithWebUi() {
    val playerOptionsBuilder = IFramePlayerOptions.Builder()
      .controls(1)
      .origin("https://www.app-host.example/app")
    // If the builder has no such method, the failure is only logged and the player still
    // initializes without that option. Other reflection exceptions are not caught.
    try {
      val method = playerOptionsBuilder.javaClass
        .getDeclaredMethod(
          "addString",
          String::class.java,
          String::class.java,
        )
      method.isAccessible = true
      method.invoke(playerOptionsBuilder, "widget_referrer", "https://www.app-host.example/app")
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
    }
    youTubePlayerView?.initialize(
      youTubePlayerListener,
      true,
      playerOptionsBuilder.build(),
    )
  }

  /** Adds a listener to this player manager. */
  override fun addListener(listener: MediaPlayerManager.Listener) {
    // Only a single slot exists, so this replaces any earlier listener.
    playerListener = listener
  }

  override fun getBackgroundPlaybackService(): Class<out Service> = BackgroundYouTubePlaybackService::class.java

  /** Hands the ready player to the bound background service, which drives its notification. */
  override fun onServiceConnected(className: ComponentName, service: IBinder) {
    youTubePlayerView?.getYouTubePlayerWhenReady(
      object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
          (service as BackgroundYouTubePlaybackService.BackgroundBinder).initPlayer(youTubePlayer)
        }
      },
    )
  }

  /** Returns the current playback time in seconds. */
  override fun getCurrentTime(): Double = currentTime.toDouble()

  /** Returns the total duration of the media in seconds. */
  override fun getDuration(): Double = videoDuration.toDouble()

  /** Initializes the player view. */
  fun init(context: Context) {
    youTubePlayerView = YouTubePlayerView(context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
      )
      // Disable automatic initialization and manage it manually
      enableAutomaticInitialization = false
    }
    // This must run after the view is created, because initialize is reached through the nullable
    // view reference.
    initializeWithWebUi()
  }

  /** Returns true if the media is currently playing. */
  override fun isPlaying(): Boolean = youTubePlayerState == PlayerConstants.PlayerState.PLAYING

  /** Loads a YouTube video with the given ID and parameters. */
  override fun load(youtubeId: String, time: Double, autoPlay: Boolean) {
    // Calls made before the player is ready are queued and run once it is. After that they run
    // immediately.
    youTubePlayerView?.getYouTubePlayerWhenReady(
      object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
          if (autoPlay) {
            // loadVideo starts playback at the given second, while cueVideo only prepares the
            // video.
            youTubePlayer.loadVideo(youtubeId, time.toFloat())
          } else {
            youTubePlayer.cueVideo(youtubeId, time.toFloat())
          }
          // This fires once the load request is issued, not once the video has buffered.
          playerListener?.onSourceLoaded()
        }
      },
    )
  }

  /** Cleans up resources associated with the player. */
  override fun onDestroy() {
    // The listener is removed before release so no callbacks reach this manager after teardown.
    youTubePlayerView?.removeYouTubePlayerListener(youTubePlayerListener)
    youTubePlayerView?.release()
    youTubePlayer = null
    playerListener = null
  }

  /** Pauses the media player. */
  override fun pause() {
    youTubePlayerView?.getYouTubePlayerWhenReady(
      object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
          youTubePlayer.pause()
        }
      },
    )
  }

  /** Starts playback of the media. */
  override fun play() {
    youTubePlayerView?.getYouTubePlayerWhenReady(
      object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
          youTubePlayer.play()
        }
      },
    )
  }

  /** Removes a listener from this player manager. */
  override fun removeListener(listener: MediaPlayerManager.Listener) {
    playerListener = null // Only one listener is kept.
  }

  /** Seeks to a specific time in the media. */
  override fun seek(time: Double) {
    youTubePlayerView?.getYouTubePlayerWhenReady(
      object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
          youTubePlayer.seekTo(time.toFloat())
          // This is reported right after the seek request, not when the player reaches the new
          // position.
          playerListener?.onSeeked()
        }
      },
    )
  }
}
