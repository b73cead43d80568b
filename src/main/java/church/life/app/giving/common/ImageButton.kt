/*
 * Draws a tappable image with a text label centred on top of it, built as a Material 3 button
 * whose own fill, padding and resting shadow are removed so only the caller's painter and text
 * show. The preview renders it inside the app theme with a drawable resource.
 */
package church.life.app.giving.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * The caller supplies the artwork, the label and its colour, and the click handler; the font size
 * defaults to 16 sp, while the typeface and other text styling come from the theme's headline
 * style.
 */
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    text: String,

    textColor: Color,
    fontSize: TextUnit = 16.sp,
    onClick: () -> Unit,

    ) {
    // wrapContentSize is added after the caller's modifier so the button takes its content's size.
    // Zero content padding lets the image reach the button's edges. The transparent colours keep
    // the button's fill from covering the image, whether enabled or disabled.
    Button(
        onClick = onClick,
        modifier = modifier.wrapContentSize(),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
        ),
        shape = CircleShape,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 2.dp
        ),

        contentPadding = PaddingValues(0.dp),

        ) {
        // The Box stacks its children in order, so the Text is drawn over the Image; the Box takes
        // the size of its larger child.
        Box {
            Image(
                painter = painter,
                contentDescription = null,
            )
            // Centre alignment places the label in the middle of the image.
            Text(
                text = text,
                style = LifeChurchTheme.typography.headline,
                fontSize = fontSize,

                color = textColor,
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ImageButtonPreview() {
    LifeChurchTheme {
        // Uses the theme's rectangle_button drawable with white text to preview the label over the
        // artwork.
        ImageButton(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.rectangle_button),
            text = "Say",
            textColor = Color.White,
            fontSize = 16.sp,
            onClick = { },
        )
    }
}
