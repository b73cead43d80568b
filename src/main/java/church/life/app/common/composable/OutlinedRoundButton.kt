/*
 * Wraps Material3 OutlinedButton as a fully round button with configurable border, container and
 * content colors. The click handler, modifier, padding and row content are passed through
 * unchanged.
 */
package church.life.app.common.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * borderColor defaults to the ambient LocalContentColor of the caller, not to the contentColor
 * argument, so border and label colors differ unless both are passed.
 */
@Composable
fun OutlinedRoundButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    borderColor: Color = LocalContentColor.current,
    borderWidth: Dp = 1.dp,
    containerColor: Color = Color.White,
    contentColor: Color = Color.Black,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Elevation is 0dp at rest and rises to 2dp only while pressed. The content lambda is
    // re-wrapped so the caller's RowScope content runs inside the button's row.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors =
            ButtonDefaults.outlinedButtonColors(
                containerColor = containerColor,
                contentColor = contentColor,
            ),
        elevation =
            ButtonDefaults.elevatedButtonElevation(
                defaultElevation = 0.dp,
                pressedElevation = 2.dp,
            ),
        border =
            BorderStroke(
                width = borderWidth,
                color = borderColor,
            ),
        contentPadding = contentPadding,
        content = {
            content()
        },
    )
}
