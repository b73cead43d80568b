package church.life.app.common.videoPlayer

import android.content.Context
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

import church.life.app.common.LifecycleHandler
import church.life.app.theme.LifeChurchTheme

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@Composable
fun YouTubePlayerComposeView(
    modifier: Modifier = Modifier,
    youtubeId: String,
    autoPlay: Boolean,
    startTime: Float = 0f,
) {
    val context = LocalContext.current

    val showLoading = remember { mutableStateOf(true) }
    val isPlayerReady = remember { mutableStateOf(false) }

    // Null until onReady, and again after dispose. The safe calls below then do nothing.
    val player = remember { mutableStateOf<YouTubePlayer?>(null) }
    // Read in onPause to decide whether the pause came from the lifecycle.
    val playerState = remember { mutableStateOf<PlayerState?>(null) }

    // Observes youtube player composable lifecycle and pauses or resumes video whenever device goes to sleep or comes back.
    val pausedByLifecycle = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Create a player listener and pass its reference to the YouTube player view.
    val playerListener = remember {
        // Remembered once, so the same listener instance is passed when the view is created and
        // again on dispose.
        object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                player.value = youTubePlayer
                isPlayerReady.value = true
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                playerState.value = state
            }
        }
    }

    // Keyed on context, the same view survives recomposition and is rebuilt only for a new
    // context.
    val youTubePlayerView = remember(context) {
        getYouTubePlayerView(context, playerListener)
    }

    // Load or cue the video when the player is ready.
    LaunchedEffect(isPlayerReady.value, youtubeId) {
        // The effect restarts when readiness or youtubeId changes, so a new id after the player is
        // ready is handed to the same player. autoPlay and startTime are not keys, so changing
        // only them reloads nothing.
        if (isPlayerReady.value) {
            // If autoPlay is enabled, when the player is ready we load a video instead of queue it and video starts playing.
            if (autoPlay) player.value?.loadVideo(youtubeId, startTime)
            else player.value?.cueVideo(youtubeId, startTime)

            // Hide the loader once the video has been handed to the player.
            showLoading.value = false
        }
    }

    LifecycleHandler(
        lifecycleOwner = lifecycleOwner,
        onResume = {
            // only if previous state is paused, resume the player
            if (pausedByLifecycle.value) {
                // Resumes only a video that onPause stopped, not one the user paused.
                player.value?.play()
            }
        },
        onPause = {
            // only if player's current state is in playing state, pause the player
            pausedByLifecycle.value = playerState.value == PlayerState.PLAYING
            if (pausedByLifecycle.value) {
                player.value?.pause()
            }
        },
    )

    Box(
        modifier = modifier,
    ) {
        AndroidView(
            factory = { youTubePlayerView },
            modifier = Modifier.fillMaxSize(),
        )

        // Nothing sets this back to true, so the loader shows only until the first video is handed
        // over.
        when (showLoading.value) {
            true -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .clickable(
                        onClick = { /* block taps from reaching video behind loader */ }
                    ),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = LifeChurchTheme.colors.icons.secondary,
                    strokeWidth = 2.dp,
                )
            }
            else -> Unit
        }
    }

    // Keyed on the view, cleanup runs when the view is replaced or this composable leaves the
    // composition.
    DisposableEffect(youTubePlayerView) {
        onDispose {
            youTubePlayerView.apply {
                // Detach the listener and release player resources.
                removeYouTubePlayerListener(playerListener)
                release()

                // Clear player references.
                player.value = null
                playerState.value = null
            }
        }
    }
}

private fun getYouTubePlayerView(
    context: Context,
    playerListener: AbstractYouTubePlayerListener,
) = YouTubePlayerView(context).also { playerView: YouTubePlayerView ->
    playerView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )

    // Automatic initialization is off, so the view starts only through the call below, which
    // receives the listener and options.
    playerView.enableAutomaticInitialization = false

    playerView.initialize(
        playerListener,
        true,
        getPlayerOptions()
    )
}

private fun getPlayerOptions(): IFramePlayerOptions {
    val builder = IFramePlayerOptions.Builder()
        .controls(1)
        .origin("https://www.videoapp.example/app")
    // The builder has no public method for widget_referrer, so it is set through reflection.
    try {
        val m = builder.javaClass.getDeclaredMethod("addString", String::class.java, String::class.java)
        // getDeclaredMethod also finds non-public methods, but invoking one needs access enabled
        // first.
        m.isAccessible = true
        m.invoke(builder, "widget_referrer", "https://www.videoapp.example/app")
    } catch (e: NoSuchMethodException) {
        // If the method is missing, the options are built without that entry.
        e.printStackTrace()
    }
    return builder.build()
}
