/*
 * Shows one message video: it builds the view model from collection and media item ids, gives it a
 * single player and draws MessageVideoView inside the app theme. A Compose effect watches the
 * download manager for this item's video download. When that download succeeds or is deleted, it
 * flips the view model's downloaded flag and sets the player up again. A Cast session listener is
 * registered in onCreate and removed in onDestroy. It re-runs player setup or pauses playback as
 * the view model's shouldUpdatePlayerForCasting decides, and reports failed starts or resumes. The
 * view model's current player is bound to its background service between onStart and onStop, and
 * asked to stop that service on destroy.
 */
package church.life.app.media.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener

import church.life.app.R
import church.life.app.media.DownloadMediaManager
import church.life.app.media.NewMediaPlayer
import church.life.app.media.view.MessageVideoView
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.lccommon.model.downloads.DownloadMediaType
import church.life.lccommon.model.downloads.DownloadStatus

class MessageVideoActivity : BaseAppCompatActivity() {

    /**
     * One instance is kept so the object passed to addSessionManagerListener is the same one later
     * passed to removeSessionManagerListener.
     */
    private val sessionManagerListener: SessionManagerListener<CastSession> =
        CastSessionManagerListener()

    /**
     * Looked up from the shared CastContext on every access; null where the Cast framework can't
     * start (no Google Play services, as BitMovinUtil allows for), so the screen plays without it.
     */
    private val sessionManager: SessionManager?
        get() = try {
            CastContext.getSharedInstance(this).sessionManager
        } catch (e: Exception) {
            null
        }

    /**
     * When sessionManager is null, the safe call makes this, and the matching unregister, do
     * nothing.
     */
    private fun registerCastSessionListener() {
        sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
    }

    private fun unregisterCastSessionListener() {
        sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
    }

    /**
     * The factory runs on the first access to viewModel, in onCreate, when intent and window
     * exist. Example: a link with only collection_id=5 plus an extra media_item_id=7 gives
     * collectionId "5" and itemId "7". Either id is null if neither source has it.
     */
    private val viewModel: MessageVideoViewModel by viewModels {
        // Ids come from a deep link's query parameters, falling back to the intent extras
        val data = intent?.data
        val collectionId = data?.getQueryParameter("collection_id")
            ?: intent.extras?.getString("collection_id")
        val itemId = data?.getQueryParameter("media_item_id")
            ?: intent.extras?.getString("media_item_id")
        val viewModelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MessageVideoViewModel(
                    collectionId,
                    itemId,
                    downloadManager,
                    window.decorView.systemUiVisibility
                ) as T
            }
        }
        viewModelFactory
    }
    private val downloadManager: DownloadMediaManager
        get() = DownloadMediaManager.getInstance(application)
    /**
     * Built once on first access, so every setupPlayer call below hands the view model the same
     * player instead of a new, never-released one.
     */
    private val newMediaPlayer: NewMediaPlayer by lazy {
        NewMediaPlayer(this, NewMediaPlayer.Player.BITMOVIN_PLAYER, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the Cast listener and the composition exist, so the view model already has
        // the player before either can call setupPlayer again.
        viewModel.setupPlayer(newMediaPlayer)
        registerCastSessionListener()
        setContent {
            val downloadManagerFlow = downloadManager
                .downloadData
                .collectAsStateWithLifecycle()
            val downloadData = downloadManagerFlow.value
            // Recomputed only when the download map changes; keeps the first entry that is the
            // VIDEO download of the view model's current media item, or null.
            val mediaItemDownloadData = remember(downloadData) {
                downloadManagerFlow.value.entries
                    .firstOrNull {
                        it.key.mediaItemId == viewModel.mediaItem?.id && it.key.type == DownloadMediaType.VIDEO
                    }
            }
            // Restarts whenever the matched entry changes, including on first composition, so an
            // item that is already downloaded runs setupPlayer a second time. Any other status
            // leaves the player untouched.
            LaunchedEffect(mediaItemDownloadData) {
                val status = mediaItemDownloadData?.value?.first
                when (status) {
                    DownloadStatus.STATUS_SUCCESSFUL -> {
                        viewModel.isVideoMediaItemDownloaded = true
                        viewModel.setupPlayer(newMediaPlayer)
                    }

                    DownloadStatus.STATUS_DELETED -> {
                        viewModel.isVideoMediaItemDownloaded = false
                        viewModel.setupPlayer(newMediaPlayer)
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
            LifeChurchTheme {
                MessageVideoView(
                    model = viewModel,
                    onBackClick = { finish() }
                )
            }
        }
    }

    override fun onDestroy() {
        // Null when the view model holds no player, and then nothing is stopped.
        val mediaPlayer = viewModel.mediaPlayerState.value
        mediaPlayer?.stopBackgroundServiceIfNoBind(this)
        unregisterCastSessionListener()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val mediaPlayer = viewModel.mediaPlayerState.value
        // Paired with the unbind in onStop, so the service stays bound only while the screen is
        // started.
        mediaPlayer?.bindBackgroundService(this)
    }

    override fun onStop() {
        super.onStop()
        val mediaPlayer = viewModel.mediaPlayerState.value
        mediaPlayer?.unbindBackgroundService(this)
    }

    /**
     * Inner so its callbacks can reach the activity's viewModel, newMediaPlayer and resources.
     */
    inner class CastSessionManagerListener : SessionManagerListener<CastSession> {

        override fun onSessionEnded(session: CastSession, error: Int) {
        }

        override fun onSessionEnding(session: CastSession) {
            // Mirrors onSessionStarted, so the player is set up again when casting ends under the
            // same condition.
            if (viewModel.shouldUpdatePlayerForCasting) {
                viewModel.setupPlayer(newMediaPlayer)
            }
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            // Failed resumes and failed starts both report the same cast_session_error text.
            viewModel.onCastSessionError(resources.getString(R.string.cast_session_error))
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            invalidateOptionsMenu()
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            viewModel.onCastSessionError(resources.getString(R.string.cast_session_error))
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            if (viewModel.shouldUpdatePlayerForCasting) {
                viewModel.setupPlayer(newMediaPlayer)
            }
        }

        override fun onSessionStarting(session: CastSession) {
            invalidateOptionsMenu()
            // If the view model will not rebuild the player for casting, local playback is paused
            // instead.
            if (!viewModel.shouldUpdatePlayerForCasting) {
                viewModel.onPause()
            }
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
        }
    }
}
