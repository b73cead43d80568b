/*
 * Plays one video item from a media collection. It looks up the collection and item in the shared
 * app media state and loads either a downloaded file or the remote stream into whichever
 * NewMediaPlayer the screen supplies through setupPlayer. A playback listener reports play time
 * through MediaTimer and remembers the position, so a later load resumes there; it can also delete
 * the download once playback finishes. The download buttons start downloads and a 500 ms poll that
 * asks the download manager to refresh its state. Immersive system bars are handled for both new
 * and old APIs, and onCleared tears down the player, coroutines and timer.
 */
package church.life.app.media.viewmodel

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.media.DownloadMediaManager
import church.life.app.media.NewMediaPlayer
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.downloads.DownloadMediaType
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.timer.MediaTimer
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackMediaPlayed
import church.life.lccommon.viewmodel.appstate.MediaState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.casting.BitmovinCastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class MessageVideoViewModel(
    val collectionId: String?,
    val mediaItemId: String?,
    val downloadManager: DownloadMediaManager,
    val defaultSystemUiVisibility: Int,
) : ViewModel() {
    /**
     * Start position passed to load. rememberPlayerPosition raises it only with positive times,
     * and it drops back to 0.0 when auto-delete removes the finished download.
     */
    private var continuePlayingFromTime = 0.0
    /**
     * Falls back to 0.0 when there is no player, which rememberPlayerPosition ignores, so the
     * saved position is kept.
     */
    private val currentTime: Double
        get() = mediaPlayerState.value?.getCurrentTime() ?: 0.0
    /**
     * Read fresh on every access, so collection, mediaItems and mediaItem always reflect the
     * latest app state rather than a snapshot.
     */
    private val mediaState: MediaState
        get() = AppViewModel.model.stateFlow.value.media
    val collection: MediaCollection?
        get() = collectionId?.let { mediaState.collection(it) }
    val mediaItems: List<MediaItem>?
        get() = collectionId?.let { mediaState.items(it) }
    /**
     * The id "-1" selects the collection's promo item instead of a lookup by id.
     */
    val mediaItem: MediaItem?
        get() = if (mediaItemId == "-1") collection?.promoMediaItem else mediaItemId?.let { mediaState.item(it) }
    private val isBitMovinPlayer: Boolean
        get() = (mediaPlayerState.value?.currentPlayer == NewMediaPlayer.Player.BITMOVIN_PLAYER)
    /**
     * A session that is still connecting already counts as casting, so updatePlayer then uses the
     * stream URL instead of the downloaded file.
     */
    private val isCasting: Boolean
        get() = BitmovinCastManager.getInstance().isConnected || BitmovinCastManager.getInstance().isConnecting

    /**
     * For example, a Bitmovin player with an undownloaded video gives false; a Bitmovin player
     * with a downloaded video, or any other player, gives true.
     */
    val shouldUpdatePlayerForCasting: Boolean
        get() = !(isBitMovinPlayer && !isVideoMediaItemDownloaded) /// if casting and we aren't bitmovinPlayer - We do want to update path/castItem

    /**
     * On API 30+ the bars are hidden through the insets controller and a swipe shows them only
     * briefly; nothing happens if the controller is null. Older APIs get immersive-sticky flags
     * instead.
     */
    fun hideSystemUI(window: Window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.let {
                it.hide(WindowInsets.Type.systemBars())
                it.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * On older APIs this restores the visibility flags passed in at construction, undoing
     * hideSystemUI's flags.
     */
    fun showSystemUI(window: Window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.let {
                it.show(WindowInsets.Type.systemBars())
                it.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = defaultSystemUiVisibility
        }
    }

    /**
     * Read once when the view model is created, so later settings changes do not affect it.
     */
    private val isAutoplayEnabled: Boolean =
        Settings.settings().isAutoPlayVideos
    /**
     * Makes updatePlayer set the poster only on its first call, and only when autoplay is off.
     */
    private var firstLoad = true
    /**
     * Set from outside; it decides whether updatePlayer tries the local file and feeds
     * shouldUpdatePlayerForCasting.
     */
    var isVideoMediaItemDownloaded = false
    var isOnDownloadVideoClicked = false
    var isOnDownloadAudioClicked = false
    var onPermissionGranted: (() -> Unit)? = null
    /**
     * The timer callback reports the seconds played so far. It runs from onPlay until pause,
     * finish or onCleared.
     */
    private val mediaTimer = MediaTimer { seconds ->
        TrackingUtil.trackMediaPlayed(
            screen = TrackingScreen.MESSAGE,
            collection = collection,
            mediaItem = mediaItem,
            mediaType = "video",
            streamUrl = mediaItem?.videoStreamUrl,
            timeInSeconds = seconds,
        )
    }

    private val playbackListener: NewMediaPlayer.PlaybackListener =
        object : NewMediaPlayer.PlaybackListener() {
            override fun onPlay() {
                // A zero-second event marks the start of playback before the timer begins
                // reporting.
                TrackingUtil.trackMediaPlayed(
                    screen = TrackingScreen.MESSAGE,
                    collection = collection,
                    mediaItem = mediaItem,
                    mediaType = "video",
                    streamUrl = mediaItem?.videoStreamUrl,
                    timeInSeconds = 0,
                )
                mediaTimer.start()
            }

            override fun onPaused() {
                super.onPaused()
                mediaTimer.stop()
            }

            override fun onTimeChanged() {
                rememberPlayerPosition()
            }

            override fun onPlaybackFinished() {
                // With auto-delete on, the downloaded video is removed and the resume point reset,
                // so the next load starts from the beginning.
                if (Settings.settings().isAutoDeletePlayed) {
                    mediaItem?.let {
                        downloadManager.delete(it.id, DownloadMediaType.VIDEO)
                        continuePlayingFromTime = 0.0
                    }
                }
                mediaTimer.stop()
            }
        }

    private fun rememberPlayerPosition() {
        // Only positive times are kept, so a player reporting 0 does not erase the saved position.
        if (currentTime > 0) {
            continuePlayingFromTime = currentTime
        }
    }

    private val _mediaPlayerState = MutableStateFlow<NewMediaPlayer?>(null)
    val mediaPlayerState: StateFlow<NewMediaPlayer?> = _mediaPlayerState

    private val _castErrorMessage = MutableStateFlow<String?>(null)
    val castErrorMessage: StateFlow<String?> = _castErrorMessage

    private fun updatePlayerView(newPlayer: NewMediaPlayer) {
        val newVideoMediaPlayerPlayer = newPlayer.currentPlayer
        // A new player replaces the current one only when its kind differs. The old one is
        // destroyed first and the listener is attached to the new one; a player of the same kind
        // is ignored and the existing instance stays.
        if (newVideoMediaPlayerPlayer != mediaPlayerState.value?.currentPlayer) {
            mediaPlayerState.value?.onDestroy()
            _mediaPlayerState.value = newPlayer
            mediaPlayerState.value?.setPlaybackListener(playbackListener)
        } else {
            return
        }
    }

    private fun checkDownloadState() {
        viewModelScope.launch {
            downloadManager.checkDownloadStateIfNeeded()
        }
    }

    private var checkDownloadJob: Job? = null

    // Emits immediately and then once every intervalMillis, forever.
    private fun periodicFlow(intervalMillis: Long): Flow<Unit> = flow {
        while (true) {
            emit(Unit)
            delay(intervalMillis)
        }
    }

    /**
     * Cancelling first keeps a single poller even after repeated clicks. It runs on Main and
     * launches a separate check every 500 ms until cancelCheckingDownloadState or onCleared stops
     * it.
     */
    fun startCheckingDownloadState() {
        checkDownloadJob?.cancel()
        checkDownloadJob = viewModelScope.launch(Dispatchers.Main) {
            periodicFlow(500).collect {
                checkDownloadState()
            }
        }
    }

    fun cancelCheckingDownloadState() {
        checkDownloadJob?.cancel()
    }

    private fun updatePlayer() {
        if (!isAutoplayEnabled && firstLoad) {
            mediaItem?.thumbnailUrl?.let {
                mediaPlayerState.value?.setPosterImage(it, false)
            }
        }

        var isFileForMediaItem = false
        // For example, downloaded and not casting with a file present gives a file URI and marks
        // it local. If the file is missing, the stream URL is used instead.
        val videoStreamUrl = if (mediaItemId != null && isVideoMediaItemDownloaded && !isCasting) {
            val downloadedFile =
                downloadManager.getFile(mediaItemId, DownloadMediaType.VIDEO)
            val newUrl = downloadedFile?.toURI()?.toString()
            newUrl?.let {
                isFileForMediaItem = true
                it
            } ?: mediaItem?.videoStreamUrl
        } else {
            mediaItem?.videoStreamUrl
        }

        // A null or empty URL gives a null source, but load still runs with the item's youtubeId.
        // Local files are given an explicit Progressive type, while remote URLs let fromUrl choose
        // the type.
        val sourceConfig = if (!videoStreamUrl.isNullOrEmpty()) {
            if (isFileForMediaItem) {
                // Downloaded item - Local file Path
                SourceConfig(
                    url = videoStreamUrl,
                    SourceType.Progressive,
                    title = mediaItem?.title,
                    description = collection?.title,
                    posterSource = mediaItem?.thumbnailUrl,
                    metadata = mediaItem?.thumbnailUrl?.let { mapOf("android.media.metadata.ART_URI" to it) }
                )
            } else {
                // not downloaded item
                SourceConfig.fromUrl(videoStreamUrl).apply {
                    title = mediaItem?.title
                    description = collection?.title
                    posterSource = mediaItem?.thumbnailUrl
                    metadata = mediaItem?.thumbnailUrl?.let { mapOf("android.media.metadata.ART_URI" to it) }
                }
            }
        } else {
            null
        }

        // Video mode is forced, music mode is set only for worship collections, and the item loads
        // at the saved position with the autoplay setting.
        mediaPlayerState.value?.setAudio(false)
        mediaPlayerState.value?.setMusic(collection?.type == MediaType.WORSHIP)
        mediaPlayerState.value?.load(
            sourceConfig,
            mediaItem?.youtubeId,
            continuePlayingFromTime,
            isAutoplayEnabled
        )

        firstLoad = false
    }

    fun onDownloadVideoClick() = viewModelScope.launch {
        // The file check and the click flag prevent duplicate downloads. Once the flag is set,
        // further clicks are ignored until a download error clears it.
        if (mediaItemId != null && downloadManager.getFile(
                mediaItemId,
                DownloadMediaType.VIDEO
            ) == null && !isOnDownloadVideoClicked
        ) {
            // If the item cannot be resolved, the flag stays unset and a later click can try
            // again.
            mediaItem?.let {
                isOnDownloadVideoClicked = true
                downloadManager.downloadMediaItem(it, DownloadMediaType.VIDEO)
                startCheckingDownloadState()
            }
        }
    }

    fun onDownloadAudioClick() = viewModelScope.launch {
        // This mirrors the video download check, using the audio file and its own click flag.
        if (mediaItemId != null && downloadManager.getFile(
                mediaItemId,
                DownloadMediaType.AUDIO
            ) == null && !isOnDownloadAudioClicked
        ) {
            mediaItem?.let {
                isOnDownloadAudioClicked = true
                downloadManager.downloadMediaItem(it, DownloadMediaType.AUDIO)
                startCheckingDownloadState()
            }
        }
    }

    /**
     * The view is swapped before loading so the source goes into the player that will actually be
     * shown.
     */
    fun setupPlayer(newPlayer: NewMediaPlayer) {
        updatePlayerView(newPlayer)
        updatePlayer()
    }

    fun onCastSessionError(error: String) {
        // The message stays in the flow for the UI until another error replaces it.
        _castErrorMessage.value = error
    }

    public override fun onCleared() {
        // The player is destroyed and the callback dropped. Cancelling the scope also ends any
        // download polling, and the timer is stopped.
        super.onCleared()
        mediaPlayerState.value?.onDestroy()
        onPermissionGranted = null
        /// This will cancel all coroutines in scope.
        viewModelScope.cancel()
        mediaTimer.stop()
    }

    fun onPause() {
        // Pauses the current player, if there is one.
        mediaPlayerState.value?.pause()
    }
}
