/*
 * Builds the onboarding intro screen: a full-screen background picture that fades into the canvas
 * color, with a title, an optional description and a primary button stacked near the bottom. The
 * public OnboardingView logs a screen view once, resolves the strings and passes them to the
 * private overload, which only does layout. The description is null for the SetLifeChurchOnline
 * behavior, which hides it. A button tap first runs the caller's callback, then logs the tap.
 * OnboardingBackground sizes its image area and solid color band with weights that depend on
 * whether the window is a phone.
 */
package church.life.app.home.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import church.life.app.R
import church.life.app.common.WindowInfo
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.rememberWindowInfo
import church.life.app.extensions.nonScaledSp
import church.life.app.home.onboarding.viewmodel.OnboardingBehavior
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

@ExperimentalFoundationApi
@Composable
fun OnboardingView(
    onboardingBehavior: OnboardingBehavior,
    onGetStartedClick: () -> Unit = { },
) {
    // The context is read only to name its class as the source in the screen-view event.
    val context = LocalContext.current

    // Keying on Unit runs the effect once when the view enters composition, not on each
    // recomposition, so the screen view is logged once per visit.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.ONBOARDING_INTRO, context::class.java.simpleName)
    }

    OnboardingView(
        windowInfo = rememberWindowInfo(),
        title = stringResource(R.string.location_onboarding_title),
        description = if (onboardingBehavior == OnboardingBehavior.SetLifeChurchOnline) {
            null
        } else {
            stringResource(R.string.location_onboarding_description)
        },
        onGetStartedClick = onGetStartedClick,
    )
}

/**
 * Layout only: it takes resolved strings and does no tracking, so the preview can call it without
 * an OnboardingBehavior.
 */
@ExperimentalFoundationApi
@Composable
private fun OnboardingView(
    modifier: Modifier = Modifier,
    windowInfo: WindowInfo = rememberWindowInfo(),
    title: String,
    description: String?,
    onGetStartedClick: () -> Unit,
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first inside the Box, so it sits beneath the Scaffold content.
        OnboardingBackground(windowInfo = windowInfo)

        // A transparent container lets the background show through, while paddingValues still
        // keeps the content inside the Scaffold's insets.
        Scaffold(
            topBar = { },
            containerColor = Color.Transparent,
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Padding is applied before width, so the content is maxContentWidth wide but
                // never wider than the screen minus 16dp on each side. Bottom arrangement pins the
                // whole group to the lower edge.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 16.dp)
                        .width(LifeChurchTheme.dimensions.maxContentWidth),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = title,
                            color = colors.text.primary,
                            textAlign = TextAlign.Center,
                            style = typography.largeTitle.copy(
                                fontSize = 45.sp.nonScaledSp,
                                lineHeight = 52.sp.nonScaledSp,
                            ),
                        )

                        // While the exit animation runs, description is already null, so the
                        // fallback below renders an empty string instead of failing.
                        AnimatedVisibility(
                            visible = description != null,
                        ) {
                            Text(
                                text = description ?: "",
                                color = colors.text.secondary,
                                textAlign = TextAlign.Center,
                                style = typography.body,
                            )
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        // The click lambda is remembered per onGetStartedClick, so the button gets
                        // the same instance across recompositions until the callback changes.
                        LCButton(
                            text = stringResource(R.string.location_onboarding_button),
                            style = LCButtonStyle(
                                style = LCButtonStyle.Style.Primary(),
                                size = LCButtonStyle.Size.Large,
                                fillMaxWidth = true,
                            ),
                            onClick = remember(onGetStartedClick) {
                                {
                                    // The callback runs before the tap is logged, so any
                                    // navigation starts first.
                                    onGetStartedClick()

                                    TrackingUtil.trackButtonTap(
                                        screen = TrackingScreen.ONBOARDING_INTRO,
                                        label = "Get Started"
                                    )
                                }
                            },
                        )

                        // Keeps the button 104dp above the bottom of the padded area and over the
                        // solid color band.
                        Spacer(modifier = Modifier.height(104.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun OnboardingBackground(
    windowInfo: WindowInfo = rememberWindowInfo(),
) {
    val colors = LifeChurchTheme.colors
    // Column weights split the height. On a phone the image area gets 68 of 100 parts and the
    // color band gets 32. On a larger window the split is 86 to 14.
    val imageBottomAdjustment = if (windowInfo.isPhone) 68f else 86f
    val colorsHeight = if (windowInfo.isPhone) 32f else 14f

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // FillWidth with TopCenter alignment scales the picture to the screen width and anchors it
        // to the top. Any extra height is cut off at the bottom, and the band below covers that
        // area.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(R.drawable.bg_location_onboarding),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            alignment = Alignment.TopCenter,
        )

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The fade covers the lower 70% of this area. On a phone that is 0.7 × 68 ≈ 47.6% of
            // the screen, running from about 20.4% down to 68%.
            Box(
                modifier = Modifier
                    .weight(imageBottomAdjustment)
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Fades the image into the canvas color towards the bottom
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.7f)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    colors.canvas.primary,
                                )
                            ),
                        )
                )
            }
            // Uses the same canvas color that the gradient ends in, so the faded image meets the
            // band with no visible seam.
            Box(
                modifier = Modifier
                    .weight(colorsHeight)
                    .fillMaxWidth()
                    .background(colors.canvas.primary)
            )
        }

    }
}

/**
 * Supplies both strings, so the layout is shown with its description visible.
 */
@ExperimentalFoundationApi
@Composable
private fun OnboardingViewPreview() {
    LifeChurchTheme {
        OnboardingView(
            title = stringResource(R.string.location_onboarding_title),
            description = stringResource(R.string.location_onboarding_description),
            onGetStartedClick = { },
        )
    }
}
