/*
 * Shows content that slides down from above its own top edge after a delay and can be swiped back
 * up to dismiss. The measured height of the box drives the hidden anchor, and the resume flag from
 * LifecycleHandler decides when the delayed show animation may run. A third effect watches the
 * settled value and calls onDismissed only after the box has been fully visible at least once.
 */
package church.life.app.home.view.composables

import androidx.compose.animation.core.tween
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import church.life.app.common.LifecycleHandler
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Marks that no layout has reported a height yet; every effect that reads heightPx returns early
 * while it holds this value.
 */
private const val HEIGHT_NOT_SET = -1

private const val HIDDEN_STATE = 0
private const val VISIBLE_STATE = 1
private const val DEFAULT_HIDE_OFFSET = -2000f // If height is not yet set, use this offset

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VerticalDismissibleBox(
    modifier: Modifier = Modifier,
    showAfterDelay: Long = 1500,
    onDismissed: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Starts false so that the initial HIDDEN_STATE does not count as a dismissal; it becomes true
    // the first time the box settles at VISIBLE_STATE.
    var canCallOnDismissed by remember { mutableStateOf(false) }
    var heightPx by remember { mutableIntStateOf(HEIGHT_NOT_SET) }
    val density = LocalDensity.current

    val swipeableState = remember {
        AnchoredDraggableState(
            initialValue = HIDDEN_STATE,
            anchors = DraggableAnchors {
                // The remember block runs before the first layout, so heightPx is still unset here
                // and the hidden anchor falls back to DEFAULT_HIDE_OFFSET.
                HIDDEN_STATE at if (heightPx == HEIGHT_NOT_SET) DEFAULT_HIDE_OFFSET else 0f - heightPx
                VISIBLE_STATE at 0f
            },
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 100.dp.toPx() } },
            snapAnimationSpec = tween(300),
            decayAnimationSpec = splineBasedDecay(density)
        )
    }
    var isOnResumeState by remember { mutableStateOf(false) }

    LaunchedEffect(heightPx) {
        if (heightPx == HEIGHT_NOT_SET) return@LaunchedEffect
        swipeableState.updateAnchors(
            DraggableAnchors {
                // With a measured height of 240 px, the hidden anchor is -240f, which places the
                // box just above its own top edge.
                HIDDEN_STATE at 0f - heightPx
                VISIBLE_STATE at 0f
            }
        )
    }

    LifecycleHandler(
        onResume = {
            isOnResumeState = true
        },
        onPause = {
            isOnResumeState = false
        }
    )

    // A change to either key restarts this effect, so a pause during the delay cancels the pending
    // show. A later resume while the box is hidden starts a new delay and shows it again.
    LaunchedEffect(heightPx, isOnResumeState) {
        if (heightPx == HEIGHT_NOT_SET || !isOnResumeState) return@LaunchedEffect
        if (swipeableState.currentValue != VISIBLE_STATE) {
            delay(showAfterDelay)
            swipeableState.animateTo(VISIBLE_STATE)
        }
    }

    // Example: the value goes hidden, then visible (the flag is set), then hidden after a swipe
    // up, and only that last change calls onDismissed.
    LaunchedEffect(swipeableState.currentValue) {
        if (canCallOnDismissed && swipeableState.currentValue == HIDDEN_STATE) {
            onDismissed()
        } else if (swipeableState.currentValue == VISIBLE_STATE) {
            canCallOnDismissed = true
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates -> heightPx = coordinates.size.height }
            .offset { IntOffset(0, swipeableState.requireOffset().roundToInt()) }
            .anchoredDraggable(
                state = swipeableState,
                orientation = Orientation.Vertical,
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        content()
    }
}
