/*
 * Draws the card shown while check-in is fetching attendance or finding the user's location: a
 * Lottie animation above a bold status line, inside a card column at least 200dp tall.
 * LocatingOrLocatedCard chooses the status text from the attendance state and passes the text and
 * the state to LocatingView, which stacks the animation over the text. LocatingAnimationView turns
 * the same state into a frame range and an iteration count, so one animation file serves both the
 * waiting loop and the one-shot located finish.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.card.LCCardColumn
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.milestones.AttendanceState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The composition and the progress are remembered across recompositions; the clip and the
 * iteration count change only when a new state re-runs the keyed effect.
 */
@Composable
private fun LocatingAnimationView(
    state: AttendanceState,
) {
    val playOnce = 1
    // Integer.MAX_VALUE iterations make the looping half repeat for as long as the view stays on
    // screen.
    val loop = Integer.MAX_VALUE
    // These start values only last until the effect first runs: one iteration and a null clip,
    // which plays the whole composition.
    var iteration by remember { mutableIntStateOf(1) }
    var clipSpec by remember { mutableStateOf<LottieClipSpec?>(null) }

    // Located plays the second half of the animation once, otherwise the first half loops
    LaunchedEffect(state) {
        // Only Located gets the finite run; every other state shares the looping range, so
        // Fetching loops frames 0–89 just as Locating does.
        if (state is AttendanceState.Located) {
            iteration = playOnce
            // Frame 90 starts right after frame 89, the end of the looping range, so the two
            // halves don't overlap.
            clipSpec = LottieClipSpec.Frame(90, 180)
        } else {
            iteration = loop
            clipSpec = LottieClipSpec.Frame(0, 89)
        }
    }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.milestones_tracking_location_animation))
    // Progress moves through clipSpec for the set number of iterations; with playOnce it ends at
    // frame 180 and stays there.
    val situation by animateLottieCompositionAsState(
        composition = composition,
        clipSpec = clipSpec,
        iterations = iteration,
    )

    // Progress is passed as a lambda, so the animation reads it at draw time rather than
    // recomposing this function on every frame.
    LottieAnimation(
        composition = composition,
        progress = { situation },
        modifier = Modifier.size(74.dp)
    )
}

@Composable
fun LocatingOrLocatedCard(
    modifier: Modifier = Modifier,
    attendanceState: AttendanceState,
) {
    LCCardColumn(
        modifier = modifier.defaultMinSize(minHeight = 200.dp),
        content = {
            LocatingView(
                text = if (attendanceState is AttendanceState.Fetching) {
                    stringResource(R.string.check_in_checking_attendance)
                } else {
                    stringResource(R.string.check_in_checking_location)
                },
                state = attendanceState,
            )
        }
    )

}

@Preview(showBackground = false)
@Composable
private fun LocatingOrLocatedCardPreview() {
    // Preview in the Locating state, showing the looping half with the location text.
    LifeChurchTheme {
        LocatingOrLocatedCard(
            modifier = Modifier.fillMaxWidth(),
            attendanceState = AttendanceState.Locating,
        )
    }
}

@Composable
private fun LocatingView(
    modifier: Modifier = Modifier,
    text: String,
    state: AttendanceState,
) {
    // Padding and 16dp spacing centre the 74dp animation above the status text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LocatingAnimationView(state)
        Text(
            text = text,
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
