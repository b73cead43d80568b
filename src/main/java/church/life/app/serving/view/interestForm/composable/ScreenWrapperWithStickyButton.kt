/*
 * Lays out a screen with an optional top bar, a content area of limited width, and a button pinned
 * below it, all on the theme's secondary canvas color. The Scaffold's inner padding goes to an
 * outer Box. Inside it, a Column gives the content weight 1, so the content takes whatever height
 * the button leaves and the button stays at the bottom. When showLoading is true, a spinner is
 * drawn in the outer Box after the Column, so it sits over the centre of both.
 */
package church.life.app.serving.view.interestForm.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.theme.LifeChurchTheme

@Composable
fun ScreenWrapperWithStickyButton(
    topBar: @Composable () -> Unit = {},
    showLoading: Boolean,
    buttonText: String,
    buttonEnabled: Boolean,
    onButtonClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Colors are read once and reused for the container, the background and the spinner.
    val colors = LifeChurchTheme.colors
    Scaffold(
        topBar = topBar,
        containerColor = colors.canvas.secondary
    ) { paddingValues ->

        // Compose a box with sticky button and loading overlay
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colors.canvas.secondary),
            contentAlignment = Alignment.Center
        ) {

            // Wrap content and sticky button in a column
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Content area filling remaining space
                Box(
                    modifier = Modifier
                        .width(LifeChurchTheme.dimensions.maxContentWidth)
                        .weight(1f),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // Content starts at the top centre of a box as wide as maxContentWidth and
                    // only as tall as the space above the button; the box does not scroll, so long
                    // content must scroll itself.
                    content()
                }

                // Sticky bottom button
                LCStickyBottomButton(
                    text = buttonText,
                    enabled = buttonEnabled,
                    onClick = onButtonClick
                )
            }
            // Loading indicator overlay
            if (showLoading) {
                // requiredWidth keeps the spinner at 24dp whatever the incoming constraints.
                // showLoading does not change buttonEnabled, so callers must disable the button
                // during loading themselves.
                CircularProgressIndicator(
                    modifier = Modifier
                        .requiredWidth(24.dp)
                        .align(Alignment.Center),
                    color = colors.icons.secondary
                )
            }
        }
    }
}

@Preview
@Composable
fun ScreenWrapperWithStickyButtonPreview() {
    LifeChurchTheme {
        // Previews the idle state with an empty top bar, no spinner and an enabled button.
        ScreenWrapperWithStickyButton(
            topBar = {  }  ,
            showLoading = false,
            buttonText = "Save Changes",
            buttonEnabled = true,
            onButtonClick = { },
            content = { Text("content", modifier = Modifier.padding(24.dp), textAlign = TextAlign.Center) }
        )
    }
}
