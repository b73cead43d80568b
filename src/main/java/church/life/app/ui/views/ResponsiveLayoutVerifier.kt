/*
 * A resizable Compose frame for checking how content lays out at different sizes. The user drags a
 * small handle at the frame's bottom-right corner, and a label shows the current size. The size is
 * kept as two pixel values in state. Each recomposition turns them back into dp to size the frame
 * and fill the label. Each drag step changes the pixel state, clamped between a minimum from the
 * caller and a maximum from the screen size minus the handle padding.
 */
package church.life.app.ui.views

import android.util.Size
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.shape.RoundedCornerShape
import church.life.app.extensions.nonScaledSp

@Composable
fun ResizableContainerDemo() {
    // A 10 by 10 minimum lets the green content be dragged almost down to nothing.
    ResponsiveLayoutVerifier(minSize = Size(10,10)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Green),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "Resizable Content",
                color = Color.Black,
            )
        }
    }
}

@Composable
fun ResponsiveLayoutVerifier(
    modifier: Modifier = Modifier,
    initialSize: Size = Size(300,300),
    minSize: Size = Size(100,100),
    content: @Composable BoxScope.() -> Unit
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // This one value sets the handle's size, the handle's offset outside the corner, the margin
    // taken from the screen size and the label's drop below the frame.
    val paddingSize = 24.dp

    // Convert minSize to Dp
    val minWidth = minSize.width.dp
    // The integer sizes are read directly as dp, not pixels.
    val minHeight = minSize.height.dp

    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    // coerceAtLeast keeps the maximum from falling below the minimum, so coerceIn below never gets
    // an empty range. For example, a 400dp-wide screen gives a 376dp maximum, but a 500dp minimum
    // raises it to 500dp.
    val maxWidth = (screenWidthDp - paddingSize).coerceAtLeast(minWidth)
    val maxHeight = (screenHeightDp - paddingSize).coerceAtLeast(minHeight)

    // remember has no keys, so a later initialSize or density change does not reset the stored
    // pixel size.
    var widthPx by remember { mutableStateOf(with(density) { initialSize.width.dp.toPx() }) }
    var heightPx by remember { mutableStateOf(with(density) { initialSize.height.dp.toPx() }) }

    val width = with(density) { widthPx.toDp() }
    val height = with(density) { heightPx.toDp() }

    Box(
        modifier = modifier
            .background(Color.DarkGray)
            .fillMaxSize()
    ) {

        Box(
            modifier = Modifier
                .padding(20.dp)
                .size(width, height)
                .border(1.dp, Color.Gray),
        ) {
            content()
            // Drag handle that resizes the container within the min/max bounds
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .size(paddingSize)
                    .offset(paddingSize,paddingSize)
                    .background(Color.Blue, RoundedCornerShape(4.dp))
                    .pointerInput(Unit) {
                        // The size change comes from the pointer's position minus its previous
                        // position, and the result is clamped in pixels on every step.
                        detectDragGestures { change, dragAmount ->
                            widthPx = (widthPx + change.position.x - change.previousPosition.x)
                                .coerceIn(with(density) { minWidth.toPx() }, with(density) { maxWidth.toPx() })
                            heightPx = (heightPx + change.position.y - change.previousPosition.y)
                                .coerceIn(with(density) { minHeight.toPx() }, with(density) { maxHeight.toPx() })
                        }
                    }
            )

        }

        // toInt truncates, so a width of 150.7dp shows as 150.
        Text(
            text = "width: ${width.value.toInt()}   height: ${height.value.toInt()}",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(y = paddingSize)
                .background(Color.Black),
            color = Color.White,
            fontSize = 14.sp.nonScaledSp
        )
    }

}
