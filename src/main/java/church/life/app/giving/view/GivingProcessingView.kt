/*
 * Shows a full-screen wait state for giving: a spinner placed a third of the way down the screen,
 * with a verse and its reference below it. When textsFadeAway is true, both texts fade out
 * together over 500 ms, and onAnimationCompleted is called once the fade ends. The screen view is
 * tracked once, when the view first enters composition.
 */
package church.life.app.giving.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.preview.LCPreviews
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import kotlinx.coroutines.launch

@Composable
fun GivingProcessingView(textsFadeAway: Boolean = false, onAnimationCompleted: (() -> Unit)? = null) {
    val scrollState = rememberScrollState()
    val animationHeightDp = LocalConfiguration.current.screenHeightDp
    // Remembered without a key, so it is computed only once. A later change in screen height does
    // not update it. For example, an 800 dp screen gives 264 dp.
    val animationHeightForDisplay = remember { animationHeightDp * 0.33f }
    val topTextOpacity = remember { Animatable(1f) }

    // Keyed on Unit, so this runs only on first composition. textsFadeAway is read at that moment,
    // and setting it to true later will not start the fade.
    LaunchedEffect(Unit) {
        if (textsFadeAway) {
            // Fade the texts out, then report that the animation has finished
            launch {
                // animateTo suspends until the fade ends, so the callback fires only after the
                // texts are invisible. If the view leaves composition first, the coroutine is
                // cancelled and the callback never runs.
                topTextOpacity.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 500, easing = LinearEasing)
                )
                onAnimationCompleted?.invoke()
            }
        }
        // launch returns at once, so tracking happens immediately and does not wait for the fade.
        TrackingUtil.trackScreenView(TrackingScreen.GIVING_PROCESSING, this.javaClass.simpleName)
    }

    // Lets the column scroll when its content is taller than the screen, such as with large font
    // scaling.
    Box(
        modifier = Modifier
            .background(LifeChurchTheme.colors.canvas.secondary)
            .fillMaxSize()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .width(LifeChurchTheme.dimensions.maxContentWidth),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Pushes the spinner down by the remembered third of the screen height.
            Spacer(modifier = Modifier.height(animationHeightForDisplay.dp))
            CircularProgressIndicator(
                color = LifeChurchTheme.colors.icons.secondary,
                modifier = Modifier
                    .size(72.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Reading topTextOpacity.value here recomposes this text on each animation frame.
            Text(
                text= stringResource(R.string.giving_verse),
                modifier = Modifier.alpha(topTextOpacity.value),
                color = LifeChurchTheme.colors.text.primary,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.headline,

            )
            Spacer(modifier = Modifier.height(8.dp))
            // Shares the same Animatable as the verse, so both texts fade in step.
            Text(
                text= stringResource(R.string.giving_bookAndChapter),
                modifier = Modifier.alpha(topTextOpacity.value),
                color = LifeChurchTheme.colors.icons.secondary,
                style = LifeChurchTheme.typography.headline,

            )
        }
    }
}

@LCPreviews
@Composable
fun GivingProcessingViewPreview() {
    LifeChurchTheme {
        // Uses the defaults, so the preview shows static texts with no fade and no callback.
        GivingProcessingView()
    }
}
