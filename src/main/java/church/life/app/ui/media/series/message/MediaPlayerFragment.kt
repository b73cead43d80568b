/*
 * Shows one series message's video in a MediaPlayer view that can be swapped between a YouTube
 * player and a Bitmovin player, and plays either a downloaded file or the streaming URL. Arguments
 * written by newInstance are read in onCreate. Each call to setupPlayer first replaces the player
 * view only when the kind of player changes, then loads the chosen source with a start time and an
 * autoplay flag. continuePlaying and continuePlayingFromTime carry playback across pauses,
 * download changes and Cast switches, so a rebuilt player resumes where the old one stopped. The
 * Cast session listener lives from onStart to onStop.
 */
package church.life.app.ui.media.series.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import church.life.Settings
import church.life.app.R
import church.life.app.media.MediaPlayer
import church.life.app.ui.BaseFragment
import church.life.app.util.RemoteConfigUtil2
import church.life.data.model.SeriesMessage
import church.life.lccommon.model.config.ConfigKey
import church.life.media.DownloadManager
import church.life.media.SeriesMessageId
import church.life.util.TrackingEvent
import coil.load
import com.bitmovin.player.cast.BitmovinCastManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import nuclei.media.MediaId
import nuclei.media.MediaProvider

class MediaPlayerFragment : BaseFragment() {

    /**
     * Set from isPlaying on pause and on download changes, and forced to true when a Cast session
     * starts or ends; it makes updatePlayer autoplay and makes onResume restart playback.
     */
    private var continuePlaying = false
    /**
     * Start position handed to every load; only positive player times or downloadsStateDidChange
     * overwrite it.
     */
    private var continuePlayingFromTime = 0.0
    private var mediaPlayer: MediaPlayer? = null
    private var messageId: Long = 0
    private var seriesId: Long = 0
    private var streamingVideoURL: String? = null
    private var thumbnailURL: String? = null
    private var youtubeId: String? = null
    private var platformId: String? = null
    /**
     * True until the first updatePlayer, so the autoplay setting and the poster image only affect
     * the first load.
     */
    private var firstLoad = true
    private var referrer: String? = null

    private val autoPlay: Boolean
        get() = Settings.settings().isAutoPlayVideos

    private val currentTime: Double
        get() = mediaPlayer?.currentTime ?: 0.0

    /**
     * Looks up the download for this message and series; a non-null location can still point at a
     * file that does not exist, so callers also check the file.
     */
    private val loadedMediaLocation: DownloadManager.Location?
        get() {
            val mediaId: MediaId = MediaProvider.getInstance().newMediaId(SeriesMessageId(messageId, seriesId, 1))
            return DownloadManager.getInstance().getLocation(mediaId)
        }

    private val sessionManagerListener = CastSessionManagerListener()
    private val playbackListener = object : MediaPlayer.PlaybackListener() {
        override fun onPlay() {
            // Analytics
            TrackingEvent.newBuilder()
                .withEventName("Play Media")
                .withAttribute("YouTubeId", if (isYouTubePlayer) youtubeId else null)
                .withAttribute("PlatformId", platformId)
                .withAttribute("MediaType", "video")
                .build().fire()
        }

        // Fires as playback advances, keeping the last position ready for a player rebuild.
        override fun onTimeChanged() {
            rememberPlayerPosition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            messageId = arguments?.getLong(ARG_MESSAGE_ID) ?: 0
            seriesId = arguments?.getLong(ARG_SERIES_ID) ?: 0
            streamingVideoURL = arguments?.getString(ARG_STREAMING_VIDEO_URL)
            thumbnailURL = arguments?.getString(ARG_THUMBNAIL_URL)
            youtubeId = arguments?.getString(ARG_YOUTUBE_ID)
            platformId = arguments?.getString(ARG_PLATFORM_ID)
            referrer = arguments?.getString(ARG_REFERRER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_media_player, container, false)
    }

    /**
     * Clearing the field means a recreated view compares against null in updatePlayerView and
     * attaches a fresh player.
     */
    override fun onDestroyView() {
        mediaPlayer?.onDestroy()
        mediaPlayer = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Captured before the player is paused, so it records the state at the moment of leaving.
        continuePlaying = isPlaying()
        mediaPlayer?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer?.onResume()
        // Restarts only if it was playing before the pause and is not already playing again.
        if (continuePlaying && !isPlaying()) {
            mediaPlayer?.play()
        }
    }

    override fun onStart() {
        // The listener is registered before the player starts and removed before it stops, so Cast
        // events only reach a started fragment.
        registerCastSessionListener()
        super.onStart()
        activity?.let { mediaPlayer?.onStart(it) }
    }

    override fun onStop() {
        unregisterCastSessionListener()
        activity?.let { mediaPlayer?.onStop(it) }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPlayer()
        TrackingEvent.newBuilder()
            .withEventName("View Message")
            .withAttribute("SeriesId", seriesId)
            .withAttribute("MessageId", messageId)
            .withAttribute("Referrer", referrer)
            .withAttribute("YouTubeId", if (isYouTubePlayer) youtubeId else null)
            .withAttribute("MediaType", "video")
            .build().fire()
    }

    /**
     * Saves time and play state, then re-chooses source and player kind. For example, video
     * playing at 120.5 s when its download finishes is reloaded from the file at 120.5 s and keeps
     * playing.
     */
    fun downloadsStateDidChange() {
        continuePlayingFromTime = currentTime
        continuePlaying = isPlaying()
        setupPlayer()
    }

    private fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    /**
     * Builds a complete new view on every call, even when updatePlayerView then keeps the existing
     * one.
     */
    private fun newMediaPlayer(): MediaPlayer =
            if (shouldSetupYouTubePlayer())
                MediaPlayer(context, MediaPlayer.Player.YOUTUBE_PLAYER, true)
            else
                MediaPlayer(context, MediaPlayer.Player.BITMOVIN_PLAYER, true)

    private fun hideProgressThumbnail() {
        view?.findViewById<View>(R.id.thumbnail)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }

    /**
     * False when there is no player or it reports no current player.
     */
    private val isBitMovinPlayer: Boolean
        get() = mediaPlayer?.let {
            it.currentPlayer?.let { player ->
                player == MediaPlayer.Player.BITMOVIN_PLAYER
            }
        } ?: false

    private val isYouTubePlayer: Boolean
        get() = mediaPlayer?.let {
            it.currentPlayer?.let { player ->
                player == MediaPlayer.Player.YOUTUBE_PLAYER
            }
        } ?: false

    /**
     * Counts a connection that is still being set up as casting.
     */
    private fun isCasting() = BitmovinCastManager.getInstance().isConnected ||
                BitmovinCastManager.getInstance().isConnecting

    private fun isMediaLoaded(): Boolean {
        val location = loadedMediaLocation ?: return false
        return location.file.exists()
    }

    /**
     * Where the Cast framework can't start (no Google Play services, as BitMovinUtil allows for),
     * there is no session to listen to and the player plays without it (as in MessageVideoActivity).
     */
    private fun registerCastSessionListener() {
        context?.let {
            runCatching { CastContext.getSharedInstance(it) }.getOrNull()?.sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
        }
    }

    /**
     * Zero is ignored so a freshly loaded player does not erase the saved spot; with 45.0 saved, a
     * report of 0.0 leaves 45.0.
     */
    private fun rememberPlayerPosition() {
        val currentTime = currentTime
        if (currentTime > 0) {
            continuePlayingFromTime = currentTime
        }
    }

    private fun setupPlayer() {
        updatePlayerView()
        updatePlayer()
    }

    /**
     * YouTube is chosen only when not casting, nothing is downloaded, a YouTube id exists and
     * remote config enables it.
     */
    private fun shouldSetupYouTubePlayer(): Boolean =
            !isCasting() && !isMediaLoaded() && youtubeId != null && isYouTubePlayerEnabled

    /**
     * False only when the current player is Bitmovin, no file is downloaded and YouTube would not
     * be chosen; that player keeps the stream and needs no rebuild.
     */
    private fun shouldUpdatePlayerForCasting(): Boolean =
            !isBitMovinPlayer || isMediaLoaded() || shouldSetupYouTubePlayer()

    private fun showProgressThumbnail() {
        view?.findViewById<ImageView>(R.id.thumbnail)?.visibility = View.VISIBLE
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    private fun unregisterCastSessionListener() {
        context?.let {
            // Mirrors registration, so a missing Cast framework is tolerated here too.
            runCatching { CastContext.getSharedInstance(it) }.getOrNull()?.sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
        }
    }

    private fun updatePlayer() {
        view?.findViewById<ImageView>(R.id.thumbnail)?.let {
            it.load(thumbnailURL)
        }

        // With autoplay off, the poster stands in for the first frame on first load only.
        if (!autoPlay && firstLoad) {
            mediaPlayer?.setPosterImage(thumbnailURL, false)
        }

        var streamingVideoURL = this.streamingVideoURL
        var isLocal = false

        val location = loadedMediaLocation
        // The file URI replaces the streaming URL only while not casting; during a Cast session
        // the streaming URL is loaded even if a download exists.
        if (location != null && location.file.exists() && !isCasting()) {
            streamingVideoURL = location.file.toURI().toString()
            isLocal = true
        }

        mediaPlayer?.load(streamingVideoURL, isLocal, youtubeId, continuePlayingFromTime,
                autoPlay && firstLoad || continuePlaying
        )

        firstLoad = false
    }

    private fun updatePlayerForCasting() {
        if (!shouldUpdatePlayerForCasting()) return

        // Forces the rebuilt player to continue playing, even if it was paused in
        // onSessionStarting.
        continuePlaying = true

        setupPlayer()
        // Clears the thumbnail and spinner that onSessionStarting showed.
        hideProgressThumbnail()
    }

    private fun updatePlayerView() {
        val newMediaPlayer = newMediaPlayer()
        val currentPlayer = newMediaPlayer.currentPlayer
        val existingPlayer = mediaPlayer?.currentPlayer
        // Same kind of player: the existing view and its loaded media stay, and the newly built
        // one is dropped.
        if (currentPlayer == existingPlayer) return
        // The old player is destroyed before its view leaves the container; the listener is
        // attached only to the new one.
        mediaPlayer?.onDestroy()
        (view?.findViewById<View>(R.id.media_player_container) as FrameLayout).removeAllViews()
        mediaPlayer = newMediaPlayer
        (view?.findViewById<View>(R.id.media_player_container) as FrameLayout).addView(mediaPlayer)
        mediaPlayer?.setPlaybackListener(playbackListener)
    }

    /**
     * Session start pauses playback and shows the thumbnail with a spinner; start and ending
     * rebuild the player; failures hide the overlay; other events are ignored.
     */
    inner class CastSessionManagerListener : SessionManagerListener<CastSession> {

        override fun onSessionEnded(session: CastSession, error: Int) {
        }

        override fun onSessionEnding(session: CastSession) {
            updatePlayerForCasting()
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            onSessionFailed()
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            updatePlayerForCasting()
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            onSessionFailed()
        }

        override fun onSessionStarting(session: CastSession) {
            // Shows the overlay only when a rebuild will follow, so it is later hidden by
            // updatePlayerForCasting.
            if (!shouldUpdatePlayerForCasting()) return

            mediaPlayer?.pause()
            showProgressThumbnail()
        }

        override fun onSessionSuspended(session: CastSession, error: Int) {
        }

        fun onSessionFailed() {
            hideProgressThumbnail()
        }

    }

    companion object {
        private const val ARG_MESSAGE_ID = "message_id"
        private const val ARG_SERIES_ID = "series_id"
        private const val ARG_STREAMING_VIDEO_URL = "streaming_video_url"
        private const val ARG_THUMBNAIL_URL = "thumbnail_url"
        private const val ARG_YOUTUBE_ID = "youtube_id"
        private const val ARG_PLATFORM_ID = "platform_id"
        private const val ARG_REFERRER = "referrer"

        /**
         * Read from remote config on every access rather than cached.
         */
        @JvmStatic val isYouTubePlayerEnabled: Boolean
            get() = RemoteConfigUtil2.getConfig().bool(ConfigKey.youtube_player_enabled)

        /**
         * Copies the message fields into the arguments bundle, which Android restores when it
         * recreates the fragment, and onCreate reads them back.
         */
        @JvmStatic fun newInstance(
                messageId: Long, seriesId: Long, referrer: String?, message: SeriesMessage): MediaPlayerFragment =

                MediaPlayerFragment().apply {
                    arguments = Bundle().apply {
                        putLong(ARG_MESSAGE_ID, messageId)
                        putLong(ARG_SERIES_ID, seriesId)
                        putString(ARG_STREAMING_VIDEO_URL, message.streaming_video_url)
                        putString(ARG_THUMBNAIL_URL, message.thumbnail_url)
                        putString(ARG_YOUTUBE_ID, message.youtube_id)
                        putString(ARG_PLATFORM_ID, message.platform_id)
                        putString(ARG_REFERRER, referrer)
                    }
                }
    }
}
