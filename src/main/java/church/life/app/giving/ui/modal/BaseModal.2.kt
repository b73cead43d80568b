package church.life.app.giving.ui.modal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import church.life.app.giving.model.ErrorEvent
import church.life.app.theme.LifeChurchTheme

@Composable
fun ModalContent(
    isLoading: Boolean = false,
    errorEvent: ErrorEvent = ErrorEvent(),
    backgroundColor: Color = LifeChurchTheme.colors.canvas.secondary,
    content: @Composable () -> Unit
) {
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Restarts only when errorEvent changes, so the same event is not shown twice; a new event
    // cancels the running effect, which dismisses a snackbar still on screen.
    LaunchedEffect(errorEvent) {
        if (errorEvent.hasError) {
            // A null message shows nothing even when hasError is true.
            errorEvent.getErrorString(context)?.let { message ->
                snackBarHostState.showSnackbar(
                    message = message,
                    actionLabel = "Hide"
                )
            }
        }
    }

    // Only the two top corners are rounded; the bottom ones stay square.
    Surface(
        shape = RoundedCornerShape(10.dp, 10.dp),
        color = backgroundColor
    ) {
        // Transparent so the Surface color and corners show through.
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackBarHostState) { snackBarData ->
                Snackbar(
                    snackBarData,
                    containerColor = Color.Gray,
                    contentColor = Color.White,
                    shape = RoundedCornerShape(20.dp),
                ) }
            },
            containerColor = Color.Transparent
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                content()
                // Drawn after content so the overlay sits on top of it.
                if (isLoading) {
                    // Overlay that swallows clicks on the content while loading
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(onClick = {})
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = LifeChurchTheme.colors.icons.secondary
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun DragModalArea(
    onDragModalArea: (Boolean) -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = Modifier.dragModalArea(onDragModalArea)
    ) {
        content()
    }
}

// Reports true when a press starts and false once every pointer is released.
fun Modifier.dragModalArea(onDragModalArea: (Boolean) -> Unit): Modifier =
    this.then(
        Modifier.pointerInput(Unit) {
            // Restarts after each release, so every new press reports true again.
            awaitEachGesture {
                // Uses the default that ignores a down already consumed by a child.
                awaitFirstDown()

                onDragModalArea(true)

                // Loops until no pointer is pressed, so a second finger added mid-gesture keeps
                // the area reported as dragged.
                do {
                    val event = awaitPointerEvent()
                } while (event.changes.any { it.pressed })

                onDragModalArea(false)
            }
        }
    )
