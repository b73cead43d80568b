/*
 * Builds the check-in onboarding screen: a cropped image over a solid canvas background, with a
 * back button, a headline and a log-in button layered on top. CheckInOnboardingView records a
 * screen view once, then stacks CheckInOnboardingBackground under a transparent Scaffold, so the
 * image shows behind the app bar and the content. Both callbacks are passed straight through to
 * the back and log-in buttons, and the screen keeps no state of its own.
 */
package church.life.app.checkin.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.RoundButton
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

/**
 * Shows the headline and the imageId drawable, which it passes to the background. The back arrow
 * calls onBackClick and the Log In button calls onLogInClick.
 */
@Composable
internal fun CheckInOnboardingView(
    headline: String,
    @DrawableRes imageId: Int,
    onLogInClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Keying on Unit runs the tracking call once when the view enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(
            screen = TrackingScreen.CHECK_IN_ONBOARDING,
            screenClass = this::class.java.simpleName,
        )
    }

    // Children of a Box are drawn in order, so the background must come first for the Scaffold to
    // paint over it.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        CheckInOnboardingBackground(imageId)
        // Both the Scaffold container and the app bar are transparent so the background image
        // stays visible behind them.
        Scaffold(
            topBar = {
                LCTopAppBar(
                    title = null,
                    navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
                    backgroundColor = Color.Transparent,
                )
            },
            containerColor = Color.Transparent,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The width comes from the theme's maxContentWidth, and the parent column centres
                // this column horizontally.
                Column(
                    modifier = Modifier.fillMaxHeight().width(LifeChurchTheme.dimensions.maxContentWidth),
                ) {
                    // The 6.2 to 3.8 weights push the text block down to start 62% of the way into
                    // the padded height. This roughly lines up with the image ending at 65% of the
                    // full screen in the background.
                    Spacer(modifier = Modifier.weight(6.2f))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(3.8f)
                            .padding(horizontal = 26.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = headline,
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.title3,
                            textAlign = TextAlign.Center,
                        )
                        // The 24.dp spacing of the parent column separates this button from the
                        // headline.
                        RoundButton(
                            backgroundColor = LifeChurchTheme.colors.buttons.primary.background,
                            onClick = onLogInClick,
                            contentPadding = PaddingValues(
                                horizontal = 24.dp,
                                vertical = 14.dp,
                            )
                        ) {
                            Text(text = "Log In")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Splits the full height 6.5 to 3.5, with the image in the top 65% and a solid canvas band in the
 * bottom 35%.
 */
@Composable
fun CheckInOnboardingBackground(@DrawableRes imageId: Int) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        Box(
            modifier = Modifier
                .weight(6.5f)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Crop fills the box without distortion and may cut off the image's edges, and a null
            // contentDescription leaves the image out of accessibility.
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // Fades the lower part of the image into the canvas color
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.7f)
                    .background(
                        brush = Brush.verticalGradient(listOf(Color.Transparent, LifeChurchTheme.colors.canvas.primary))
                    )
            )
        }
        // The colour matches the gradient's end colour, so the faded image runs on into this band
        // without a visible seam.
        Box(
            modifier = Modifier
                .weight(3.5f)
                .fillMaxWidth()
                .background(color = LifeChurchTheme.colors.canvas.primary)
        )
    }
}

/**
 * Renders the view in the IDE preview with a splash drawable and empty callbacks.
 */
@Preview
@Composable
fun CheckInOnboardingViewPreview() {
    LifeChurchTheme {
        CheckInOnboardingView(
            headline = "Check In for Church",
            imageId = R.drawable.background_splash_gradient,
            onBackClick = {},
            onLogInClick = {},
        )
    }
}
