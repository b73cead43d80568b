/*
 * Drives audio playback for one media item through a NewMediaPlayer backed by Bitmovin, and
 * exposes playback state to the UI as StateFlows. The current item and its collection are read
 * from the app-wide MediaState snapshot by id. Property initializers and the init block run in
 * declaration order, so playbackListener and mediaTimer exist before init calls setupPlayer. After
 * that, player callbacks refresh the flows through updateProgress, and track changes swap
 * _mediaItem and reload a new SourceConfig. A downloaded audio file is preferred over the stream
 * URL whenever one exists.
 */
package church.life.app.media.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import church.life.app.R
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * With a null collectionId there is no item list, so previous and next lookups return null and
 * both track checks report false.
 */
class AudioPlayerViewModel(
    val collectionId: String?,
    val mediaItemId: String?,
    val referrer: String?,
    val context: Application
) : ViewModel(), NewMediaPlayer.MediaPlayerListener {

    /**
     * Assigned once in setupPlayer; every control method uses safe calls, so they do nothing while
     * this is null.
     */
    var mediaPlayer: NewMediaPlayer? = null
    /**
     * Looked up again from the global media state on every access, so it reflects the latest
     * snapshot rather than a copy.
     */
    val collection: MediaCollection?
        get() = collectionId?.let { getMediaState().collection(it) }

    var downloadManager: DownloadMediaManager = DownloadMediaManager.getInstance(context)
        private set

    /**
     * Start offset in seconds for the next load; it is reset to 0 on track changes and after an
     * auto-delete.
     */
    private var continuePlayingFromTime: Double = 0.0
    /**
     * Read once at construction, so a later change to the setting does not affect this player.
     */
    private val isAutoplayEnabled: Boolean = Settings.settings().isAutoPlayVideos()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    private val _duration = MutableStateFlow(0.0)
    val duration: StateFlow<Double> = _duration

    private val _currentTime = MutableStateFlow(0.0)
    val currentTime: StateFlow<Double> = _currentTime

    /**
     * Fraction of the duration from 0 to 1, used by the seek slider.
     */
    private val _currentSliderTime = MutableStateFlow(0f)
    val currentSliderTime: StateFlow<Float> = _currentSliderTime

    /**
     * Resolved once from mediaItemId; after that only track navigation replaces it.
     */
    private val _mediaItem = MutableStateFlow<MediaItem?>(mediaItemId?.let { getMediaState().item(it) })
    val mediaItem: StateFlow<MediaItem?> = _mediaItem

    private val _sleepTimerValue = MutableStateFlow(context.getString(R.string.timer))
    val sleepTimerValue: StateFlow<String> = _sleepTimerValue

    private val _speedValue = MutableStateFlow(Settings.settings().getAudioSpeed())
    val speedValue: StateFlow<Float> = _speedValue

    /**
     * Read the media items from the collection provided and find the current index being played.
     */
    private fun getCurrentMediaItemIndex(): Int? {
        // Relies on MediaItem equality to find the current item in the collection list.
        return getMediaItems()?.let { list -> list.indexOfFirst { it == _mediaItem.value } }
    }

    /**
     * All media items once the collection ID is provided.
     */
    private fun getMediaItems(): List<MediaItem>? {
        return collectionId?.let { getMediaState().items(it) }
    }

    private fun getMediaState(): MediaState {
        return AppViewModel.model.stateFlow.value.media
    }
    /**
     * For a three-item list, current index 1 yields the item at index 2, while index 2 yields null
     * because it is the last.
     */
    private fun getNextMediaItem(): MediaItem? {
        return getCurrentMediaItemIndex()?.let { mediaItemIndex ->
            getMediaItems()?.let { mediaItems ->
                if (mediaItemIndex < mediaItems.size - 1) {
                    mediaItems[mediaItemIndex + 1]
                } else {
                    null
                }
            }
        }
    }

    /**
     * Index 0 yields null, so the first item has no previous track.
     */
    private fun getPrevMediaItem(): MediaItem? {
        return getCurrentMediaItemIndex()?.let { mediaItemIndex ->
            getMediaItems()?.let { mediaItems ->
                if (mediaItemIndex > 0) {
                    mediaItems[mediaItemIndex - 1]
                } else {
                    null
                }
            }
        }
    }

    /**
     * Returns a file URI for a downloaded item and the stream URL otherwise; null when there is no
     * item or id, in which case callers skip loading.
     */
    private fun getSourceUrl(): String? {
        return if (isAudioMediaItemDownloaded()) {
            _mediaItem.value?.let {
                it.id?.let { id ->
                    downloadManager.getFile(id, DownloadMediaType.AUDIO)?.toURI()?.toString()
                }
            }
        } else {
            _mediaItem.value?.audioStreamUrl
        }
    }

    /**
     * Only positive times are kept, so a reported zero never overwrites a saved position.
     */
    private fun rememberPlayerPosition() {
        if (_currentTime.value > 0) {
            continuePlayingFromTime = _currentTime.value
        }
    }

    private fun setupPlayer() {
        mediaPlayer = NewMediaPlayer(context, NewMediaPlayer.Player.BITMOVIN_PLAYER, false)
        mediaPlayer?.setListener(this)
        mediaPlayer?.setPlaybackListener(playbackListener)
        mediaPlayer?.setAudio(true)
        // Music mode is enabled only for WORSHIP collections.
        mediaPlayer?.setMusic(collection?.type == MediaType.WORSHIP)
        getSourceUrl()?.let { sourceUrl ->
            val sourceConfig = SourceConfig.fromUrl(sourceUrl).apply {
                title = _mediaItem.value?.title
                description = collection?.title
                posterSource = _mediaItem.value?.thumbnailUrl
                // This key matches Android's media metadata key for artwork, so the thumbnail can
                // be shown as album art.
                metadata = _mediaItem.value?.thumbnailUrl?.let { url ->
                    mapOf("android.media.metadata.ART_URI" to url)
                }
            }

            // At construction the offset is still 0, so playback starts from the beginning.
            mediaPlayer?.load(sourceConfig, null, (continuePlayingFromTime),
                isAutoplayEnabled
            )
        }
        // Runs even when no source URL was found, so the flows still reflect the player's state.
        updateProgress()
    }

    /**
     * media timer
     */
    private val mediaTimer = MediaTimer { currentTime ->
        TrackingUtil.trackMediaPlayed(
            screen = TrackingScreen.AUDIO_PLAYER,
            collection = collection,
            mediaItem = mediaItem.value,
            mediaType = "audio",
            streamUrl = mediaItem.value?.audioStreamUrl,
            timeInSeconds = currentTime
        )
    }

    private fun updateProgress() {
        mediaPlayer?.isPlaying()?.let { playing ->
            _isPlaying.value = playing
        }

        mediaPlayer?.getPlayer()?.let { player ->
            _duration.value = player.getDuration()
        }

        mediaPlayer?.getCurrentTime()?.let { time ->
            _currentTime.value = time.toDouble()
        }

        // For a duration of 200 and a current time of 50 the slider value is 0.25; a zero duration
        // gives 0 instead of dividing by zero.
        _currentSliderTime.value = if (_duration.value > 0) (_currentTime.value / _duration.value).toFloat() else 0f
    }

    /**
     * Playback listener passed to the player, which also keeps progress and tracking up to date
     */
    private val playbackListener = object : NewMediaPlayer.PlaybackListener() {
        override fun onPaused() {
            updateProgress()
            mediaTimer.stop()
        }

        override fun onPlay() {
            updateProgress()
            // Logs a zero-second play event first, then the timer reports time as playback
            // continues.
            TrackingUtil.trackMediaPlayed(
                screen = TrackingScreen.AUDIO_PLAYER,
                collection = collection,
                mediaItem = mediaItem.value,
                mediaType = "audio",
                streamUrl = mediaItem.value?.audioStreamUrl,
                timeInSeconds = 0
            )
            mediaTimer.start()
        }

        override fun onPlaybackFinished() {
            // if its spoken audio and the user has that setting on
            if (collection?.isSpokenAudio() == true && Settings.settings().isAutoDeletePlayed()) {
                _mediaItem.value?.let {
                    // delete the file that has finished playing
                    viewModelScope.launch {
                        downloadManager.delete(it.id, DownloadMediaType.AUDIO)
                        continuePlayingFromTime = 0.0
                    }
                }
            }
            updateProgress()
            mediaTimer.stop()
        }

        override fun onSeeked() {
            updateProgress()
        }

        override fun onSourceLoaded() {
            updateProgress()
        }

        override fun onStallEnded() {
            updateProgress()
        }

        override fun onTimeChanged() {
            updateProgress()
            // Runs after updateProgress so the freshly read current time is the one remembered.
            rememberPlayerPosition()
        }
    }

    // update the download state
    init {
        setupPlayer()

        // check download state is the correct one
        if (mediaItem.value != null) {
            // Runs on the IO dispatcher, and only when an item was resolved.
            viewModelScope.launch(Dispatchers.IO) {
                downloadManager.checkDownloadStateIfNeeded()
            }
        }
    }

    /**
     * Fast forward the media
     */
    fun fastforwardTrack() {
        mediaPlayer?.skipForward()
    }

    /**
     * Returns false without a collection or when the current item is last; when true, onNextTrack
     * can move forward.
     */
    override fun hasNextTrack(): Boolean {
        getNextMediaItem()?.let {
            getMediaItems()?.let {
                return it.indexOf(_mediaItem.value) < it.size - 1
            }
        }
        return false
    }

    override fun hasPreviousTrack(): Boolean {
        getPrevMediaItem()?.let {
            getMediaItems()?.let {
                return it.indexOf(_mediaItem.value) > 0
            }
        }
        return false
    }

    /**
     * Whether the audio of this media item has been downloaded
     */
    fun isAudioMediaItemDownloaded() : Boolean {
        // Returns false when there is no item, no id, or no downloaded audio file.
        return _mediaItem.value?.let {
            it.id?.let { id ->
                downloadManager.getFile(id, DownloadMediaType.AUDIO) != null
            }
        } ?: run {
            false
        }
    }

    /**
     * Skip to the next track if it's available
     */
    fun nextTrack() {
        mediaPlayer?.nextTrack()
    }

    override fun onCleared() {
        super.onCleared()
        mediaPlayer?.onDestroy()
        // Cancelling the scope also abandons any pending auto-delete coroutine.
        viewModelScope.cancel() // Clean up coroutines
        mediaTimer.stop()
    }

    override fun onNextTrack() {
        // At the last item there is no next one: the current track stays.
        if (!hasNextTrack()) return
        // A new track always starts from the beginning instead of the previous track's position.
        continuePlayingFromTime = 0.0
        // The next item is looked up from the current one, so this must run before the value is
        // replaced.
        _mediaItem.value = getNextMediaItem()
        // If the new item has no URL, _mediaItem still changes but nothing is loaded.
        getSourceUrl()?.let { sourceUrl ->
            val sourceConfig = SourceConfig.fromUrl(sourceUrl).apply {
                title = _mediaItem.value?.title
                description = collection?.title
                posterSource = _mediaItem.value?.thumbnailUrl
                metadata = _mediaItem.value?.thumbnailUrl?.let { url -> mapOf("android.media.metadata.ART_URI" to url) }
            }

            mediaPlayer?.load(
                source = sourceConfig,
                youtubeId = null,
                startTime = continuePlayingFromTime,
                autoPlay = isAutoplayEnabled
            )
        }
    }

    override fun onPreviousTrack() {
        // Without a previous item, the current track and its position are left untouched.
        if (!hasPreviousTrack()) return
        continuePlayingFromTime = 0.0
        _mediaItem.value = getPrevMediaItem()
        getSourceUrl()?.let { sourceUrl ->
            val sourceConfig = SourceConfig.fromUrl(sourceUrl).apply {
                title = _mediaItem.value?.title
                description = collection?.title
                posterSource = _mediaItem.value?.thumbnailUrl
                metadata = _mediaItem.value?.thumbnailUrl?.let { url ->
                    mapOf("android.media.metadata.ART_URI" to url)
                }
            }

            mediaPlayer?.load(
                source = sourceConfig,
                youtubeId = null,
                startTime = continuePlayingFromTime,
                autoPlay = isAutoplayEnabled
            )
        }
    }

    /**
     * Both timer callbacks only update the label that the UI displays.
     */
    override fun onSleepTimerFinished(timerValue: String) {
        _sleepTimerValue.value = timerValue
    }

    override fun onSleepTimerTick(timerValue: String) {
        _sleepTimerValue.value = timerValue
    }

    fun onSpeedButtonClicked() {
        // The label is reread from Settings after the player call, so it shows whatever speed is
        // stored once the click has been handled.
        mediaPlayer?.onSpeedButtonClicked()

        // update the label
        _speedValue.value = Settings.settings().getAudioSpeed()
    }

    /**
     * Play or Pause the track
     */
    fun playOrPause() {
        mediaPlayer?.playOrPause()
    }

    /**
     * Skip to the previous track if it's available
     */
    fun previousTrack() {
        mediaPlayer?.previousTrack()
    }

    /**
     * Rewind the track
     */
    fun rewindTrack() {
        mediaPlayer?.skipBackward()
    }

    /**
     * Starting a sleep timer also resumes playback.
     */
    fun startTimer(milis: Long) {
        mediaPlayer?.getSleepTimer()?.start(milis)
        mediaPlayer?.play()
    }

    /**
     * Property forms of the track checks for the UI; each read recomputes them from the current
     * state.
     */
    val hasNextTrack: Boolean
        get() = hasNextTrack()

    val hasPreviousTrack: Boolean
        get() = hasPreviousTrack()

    val timers: List<Int>?
        get() = mediaPlayer?.getTimers()

    fun stopTimer() {
        mediaPlayer?.getSleepTimer()?.cancel()
    }

    /**
     * Reloads the current item from the saved position, picking a local file if one has been
     * downloaded since the last load.
     */
    fun updatePlayer() {
        // pass the update to build the player
        getSourceUrl()?.let { sourceUrl ->
            val sourceConfig = SourceConfig.fromUrl(sourceUrl).apply {
                title = _mediaItem.value?.title
                description = collection?.title
                posterSource = _mediaItem.value?.thumbnailUrl
                metadata = _mediaItem.value?.thumbnailUrl?.let { url ->
                    mapOf("android.media.metadata.ART_URI" to url)
                }
            }

            mediaPlayer?.load(
                source = sourceConfig,
                youtubeId = null,
                startTime = continuePlayingFromTime,
                autoPlay = isAutoplayEnabled
            )
        }
    }

    /**
     * With a duration of 300 and progress 0.5, this seeks to 150; the slider value is set before
     * the seek so it does not jump back.
     */
    fun updateSeekProgress(progress: Float) {
        val currentValue = duration.value * progress
        _currentSliderTime.value = progress
        mediaPlayer?.seek(time = currentValue)
    }
}
