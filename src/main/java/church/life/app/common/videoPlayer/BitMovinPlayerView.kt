/*
 * Shows a Bitmovin video player inside Compose and ties its playback to the host lifecycle. One
 * PlayerView with its own Player is built per context, and the given source is loaded into it
 * whenever the source changes. On lifecycle pause, playback stops and the shared wasPlaying flag
 * records whether it had been running, so resume restarts only what the pause interrupted. An
 * optional full-size image with a play icon covers the player until it is tapped, which starts
 * playback. When the composable leaves the composition, the view is destroyed.
 */
package church.life.app.common.videoPlayer

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.util.BitMovinUtil
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.ui.StyleConfig

@SuppressLint("MissingInflatedId")
@Composable
fun BitMovinPlayerView(
    modifier: Modifier = Modifier,
    source: Source,
    @DrawableRes overlayRes: Int? = null,
    onClick: () -> Unit = {},
) {

    val context = LocalContext.current

    // SideEffect runs after every successful recomposition, so the cast context is refreshed on
    // each one, not only the first.
    SideEffect {
        BitMovinUtil.updateCastContext(context)
    }

    // This is seeded once from whether overlayRes was given; with no remember key, a later change
    // to overlayRes does not reset it.
    var isOverlayVisible by remember { mutableStateOf(overlayRes != null) }

    // Keyed on context, so the view and its Player are created once and rebuilt only when the
    // context changes. AndroidView's factory hands back this same instance.
    val bitmovinPlayerView = remember(context) {
        val playerConfig = PlayerConfig()

        val stylePlayerConfig = StyleConfig()
            .apply {
                // This enables the player's own built-in UI controls over the video.
                isUiEnabled = true
            }

        playerConfig.styleConfig = stylePlayerConfig

        PlayerView(context, Player.create(context, playerConfig))
            .apply {
                // MATCH_PARENT lets the view fill the AndroidView, which itself fills the Box.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
    }

    LaunchedEffect(source) {
        // The call is null-safe on player, so nothing loads if the view has no player.
        bitmovinPlayerView.player?.load(source)
    }

    // Remembers whether playback was running when the lifecycle paused, so it can resume afterwards.
    var wasPlaying by remember { mutableStateOf(false) }

    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    LifecycleHandler(
        lifecycleOwner,
        onResume = {
            if (wasPlaying) {
                bitmovinPlayerView.player?.play()
            }
        },
        onPause = {
            val isPlaying = bitmovinPlayerView.player?.isPlaying ?: false
            wasPlaying = isPlaying

            if (isPlaying) {
                // For example, if the user had paused manually, isPlaying is false, wasPlaying
                // becomes false, and resume leaves playback stopped.
                bitmovinPlayerView.player?.pause()
            }
        })

    Box(
        modifier = modifier,
    ) {
        AndroidView(
            factory = { bitmovinPlayerView },
            modifier = Modifier.fillMaxSize(),
        )

        // The overlayRes null check also smart-casts it to Int for painterResource below.
        if (isOverlayVisible && overlayRes != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // Nothing sets the flag back to true, so once tapped the overlay stays
                        // hidden for this composition.
                        isOverlayVisible = false
                        bitmovinPlayerView.player?.play()
                        onClick()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = overlayRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // A 25dp black circle drawn under the 32dp play icon, which Box centres on the
                // same point.
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .clip(CircleShape)
                        .background(Color.Black),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_play_circle_fill),
                    contentDescription = "Play",
                    modifier = Modifier.size(32.dp),
                )
            }
        }
    }

    DisposableEffect(key1 = bitmovinPlayerView) {
        onDispose {
            // Because the effect is keyed on the remembered view, this runs when the composable
            // leaves composition or when a new view replaces this one.
            bitmovinPlayerView.onDestroy()
        }
    }
}
