/*
 * Builds the serving onboarding screen: a full-screen slideshow that cross-fades between drawable
 * images, with a gradient and a solid canvas fill beneath a title, a description and two buttons.
 * ServingOnboardingRoot logs a screen view once, supplies the fixed slide list, the strings and
 * the window info, and passes them to ServingOnboardingScreen. ServingOnboardingScreen draws the
 * slideshow first and lays a transparent Scaffold over it. The slideshow keeps its own slide index
 * and timer, while the buttons and the optional back arrow only call the caller's callbacks.
 */
package church.life.app.serving.view.startServing

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.WindowInfo
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.rememberWindowInfo
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

/**
 * showTopBar defaults to true and onBackClick to a no-op, so a caller that hides the bar does not
 * have to pass a back handler.
 */
@Composable
fun ServingOnboardingRoot(
    showTopBar: Boolean = true,
    onStartServingClick: () -> Unit,
    onLogInClick: () -> Unit,
    onBackClick: () -> Unit = {}
) {
    val context = LocalContext.current

    // Keyed on Unit, the effect runs once when this composable enters composition, not on each
    // recomposition, so the screen view is logged once per appearance.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.SERVING_ONBOARDING, context::class.java.simpleName)
    }

    // The list is remembered, so the same instance survives recomposition, and it is never
    // reassigned. Its order is the display order: index 0 shows first.
    val slides by remember {
        mutableStateOf(
            listOf(
                R.drawable.bg_serving_onboarding_1,
                R.drawable.bg_serving_onboarding_2,
                R.drawable.bg_serving_onboarding_3,
                R.drawable.bg_serving_onboarding_4,
            )
        )
    }

    // The slideshow uses this to choose its phone or larger-screen height split.
    val windowInfo = rememberWindowInfo()

    ServingOnboardingScreen(
        info = windowInfo,
        showTopBar = showTopBar,
        title = stringResource(R.string.serving_onboarding_title),
        description = stringResource(R.string.serving_onboarding_description),
        slides = slides,
        onStartServingClick = onStartServingClick,
        onLogInClick = onLogInClick,
        onBackClick = onBackClick
    )
}

@Composable
private fun ServingOnboardingScreen(
    modifier: Modifier = Modifier,
    info: WindowInfo = rememberWindowInfo(),
    showTopBar: Boolean = true,
    title: String,
    description: String,
    slides: List<Int>,
    onStartServingClick: () -> Unit,
    onLogInClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    // A Box draws its children in order, so the slideshow drawn first sits behind the Scaffold and
    // its content.
    Box(modifier = modifier.fillMaxSize()) {
        ServingOnboardingSlideshow(info = info, slides = slides)
        // When the bar is hidden, the empty lambda gives the Scaffold a top bar with no content,
        // so innerPadding reserves no space for it.
        val topBar: @Composable () -> Unit = if (showTopBar) {
            {
                LCTopAppBar(
                    navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
                    backgroundColor = Color.Transparent
                )
            }
        } else {
            {}
        }
        // The transparent container lets the slideshow show through, and innerPadding keeps the
        // content below the top bar.
        Scaffold(containerColor = Color.Transparent, topBar = topBar) { innerPadding ->

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopCenter
            ) {
                // The width is capped at the theme's maxContentWidth, and the parent's TopCenter
                // alignment centres the column on wide screens. Arrangement.Bottom pushes the text
                // and buttons down over the solid fill drawn by the slideshow.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 16.dp)
                        .width(LifeChurchTheme.dimensions.maxContentWidth),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = title,
                            style = typography.largeTitle,
                            color = colors.text.primary,
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = description,
                            style = typography.body,
                            color = colors.text.secondary,
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // This is the primary action, shown in the Primary style and wired
                        // straight to onStartServingClick.
                        LCButton(
                            text = stringResource(R.string.button_start_serving),
                            style = LCButtonStyle(
                                style = LCButtonStyle.Style.Primary(),
                                size = LCButtonStyle.Size.Large
                            ),
                            onClick = onStartServingClick
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // This is the secondary action, shown in the Tertiary style at the same
                        // Large size and wired to onLogInClick.
                        LCButton(
                            text = stringResource(R.string.button_or_log_in),
                            style = LCButtonStyle(
                                style = LCButtonStyle.Style.Tertiary(),
                                size = LCButtonStyle.Size.Large
                            ),
                            onClick = onLogInClick,
                        )

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }
        }
    }
}

/**
 * Draws the rotating background images and, over them, an overlay whose gradient and solid fill
 * give the text a plain backdrop.
 */
@Composable
private fun ServingOnboardingSlideshow(
    info: WindowInfo = rememberWindowInfo(),
    slides: List<Int>
) {
    val colors = LifeChurchTheme.colors
    // Share of the height taken by the slide area versus the solid bottom fill
    val slideWeight = if (info.isPhone) 68f else 86f
    val fillWeight = if (info.isPhone) 32f else 14f
    // This is the time in milliseconds that each slide stays on screen before the index advances.
    val dur = 2500

    var currentSlideIndex by remember { androidx.compose.runtime.mutableStateOf(0) }

    // Auto-advance effect
    LaunchedEffect(true) {
        val slideCount = slides.size
        // With zero or one slide no timer runs, so currentSlideIndex stays 0.
        if (slideCount <= 1) return@LaunchedEffect
        while (true) {
            kotlinx.coroutines.delay(dur.toLong())
            // The modulo wraps the index. With four slides the sequence is 0, 1, 2, 3, 0, and so
            // on.
            currentSlideIndex = (currentSlideIndex + 1) % slideCount
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // This guard keeps slides[currentSlideIndex] from indexing an empty list.
        if (slides.isNotEmpty()) {
            // The fade is keyed on the drawable id and lasts 800 ms, which is less than the 2500
            // ms dwell, so each fade ends before the next one begins. The content description uses
            // indexOf, so the third slide is labelled "slide-2-image".
            Crossfade(
                targetState = slides[currentSlideIndex],
                animationSpec = tween(durationMillis = 800),
            ) { slideRes ->
                Image(
                    painter = painterResource(id = slideRes),
                    contentDescription = "slide-${slides.indexOf(slideRes)}-image",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // The weights split this column's full height between the image area and the solid fill.
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Inside the image area, the gradient fills the bottom 70% and fades from transparent
            // to the canvas colour, so the photo blends into the solid fill below it.
            Box(
                modifier = Modifier
                    .weight(slideWeight)
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Gradient overlay
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.7f)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    colors.canvas.primary,
                                )
                            )
                        )
                )
            }
            // Bottom fill
            Box(
                modifier = Modifier
                    .weight(fillWeight)
                    .fillMaxWidth()
                    .background(color = colors.canvas.primary)
            )
        }
    }
}

/**
 * The preview passes a single slide, so the auto-advance loop returns at once and the image stays
 * still. The black background stands in behind the transparent layers.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun ServingOnboardingScreenPreview(

) {
    LifeChurchTheme {
        // info and showTopBar are left at their defaults, so the preview shows the back bar and
        // the current window's layout.
        ServingOnboardingScreen(
            title = "Serving onboarding",
            description = "We have i serving opportunities at Sample Chapel that will help you turn your likes into love! If something you like is missing, please email contact@chapel.example or text 555-0100!",
            slides = listOf(R.drawable.bg_serving_onboarding_1),
            onStartServingClick = {},
            onLogInClick = {},
            onBackClick = {}
        )
    }
}
