/*
 * Plays the confetti Lottie animation from a raw resource once and can notify a listener when it
 * ends. The composition loads asynchronously, progress animates from it while play is true, and
 * LottieAnimation draws that progress.
 */
package church.life.app.milestones.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import church.life.app.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun ConfettiLottieAnimation(
    modifier: Modifier = Modifier,
    play: Boolean = true,
    alignment: Alignment =
        Alignment.Center,
    contentScale: ContentScale =
        ContentScale.FillBounds,
    listener: (() -> Unit)? = null,
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.confetti_animation,
        ),
    )

    // iterations = 1 makes progress run from 0 to 1 once and then stay at 1, and the completion
    // check below depends on that.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = play,
        iterations = 1,
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
    )

    if (listener != null) {
        // Notifies the listener once the animation has played to its end.
        LaunchedEffect(
            key1 = progress == 1f,
        ) {
            // The effect also runs on first composition, when the key is false, so this check
            // stops the listener from firing before the end.
            if (progress == 1f) {
                listener()
            }
        }
    }
}
