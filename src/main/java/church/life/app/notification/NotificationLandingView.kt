/*
 * Shows a full-screen landing page opened from a notification, with a headline and subhead, a
 * background image loaded by Coil, an optional action button and an optional confetti overlay.
 * NotificationLandingView logs a screen view when it enters composition, then builds a Scaffold
 * whose top bar appears only when showBackground is true. One remembered flag drives the confetti:
 * taps on the content set it, and the animation's listener clears it. The button passes its URL to
 * onLandingButtonClick, which opens the URL inside this app's own package and records a button-tap
 * event.
 */
package church.life.app.notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.intents.Intents
import church.life.app.milestones.component.ConfettiLottieAnimation
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest

/**
 * Puts the title above the subtitle with 8dp between them. TextAlign.Center centres wrapped lines
 * within each Text's own width, while the Column aligns the Text blocks to its start edge.
 */
@Composable
private fun NotificationLandingHeaderView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = title,
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.largeTitle,
        )
        Text(
            text = subtitle,
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Medium),
        )
    }
}

/**
 * Top bar with a fixed 56dp height and a white container. Its back icon forwards taps to
 * onBackClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NotificationLandingTopAppBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(id = R.string.notification_landing),
            )
        },
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, "backIcon")
            }
        },
        expandedHeight = 56.dp,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White),
    )
}

/**
 * landingData supplies all of the content. showBackground only decides whether the top bar, and
 * with it the back button, is shown.
 */
@Composable
fun NotificationLandingView(
    showBackground: Boolean = true,
    landingData: NotificationLandingData,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, so the effect runs once each time this view enters composition and not on
    // every recomposition. The context's simple class name is passed along with the screen.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(
            TrackingScreen.NOTIFICATION_LANDING,
            context.javaClass.simpleName,
        )
    }

    // Recomputed on every recomposition. The confetti state below only takes it as its starting
    // value.
    val enableConfettiEffect = landingData.effect == Effect.CONFETTI
    // If effect is CONFETTI, the flag starts true and the confetti plays as soon as the page
    // opens. For any other effect it starts false and stays false, because the tap handler is
    // gated on the same check.
    var isPlayingConfetti by remember { mutableStateOf(enableConfettiEffect) }

    Scaffold(
        topBar = {
            if (showBackground) {
                NotificationLandingTopAppBar(
                    onBackClick = onBackClick,
                )
            }
        },
        containerColor = Color.White,
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize()
                .padding(paddingValues)
                // Tapping anywhere replays the confetti when the effect is enabled
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // Without this guard, a tap could start the confetti on a landing page whose
                    // effect is not CONFETTI.
                    if (enableConfettiEffect) {
                        isPlayingConfetti = true
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            // Fills the Box, so the image's weight(1f) gives it all the height left below the
            // header.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize(),
            ) {
                NotificationLandingHeaderView(
                    modifier = Modifier.padding(16.dp)
                        .width(LifeChurchTheme.dimensions.maxContentWidth),
                    title = landingData.headline,
                    subtitle = landingData.subhead,
                )
                // Marked as decorative, with no content description. Crop with TopCenter keeps the
                // top of the image in view when it is wider or taller than the space it fills.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(landingData.backgroundImage)
                            .build(),
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Crop,
                )
            }
            // The button appears only when a click-through URL is present. It is placed in the Box
            // after the Column, so it sits centred on top of the header and image rather than
            // below them.
            if (landingData.clickThroughUrl.isNotEmpty()) {
                LCButton(
                    modifier = Modifier.padding(16.dp)
                        .width(LifeChurchTheme.dimensions.maxContentWidth),
                    text = landingData.clickThroughText,
                    style = LCButtonStyle(
                        LCButtonStyle.Style.Custom(
                            Color.Black,
                            Color.White,
                        ),
                        LCButtonStyle.Size.Large,
                    ),
                    onClick = {
                        onLandingButtonClick(context, landingData.clickThroughText, landingData.clickThroughUrl)
                    },
                )
            }

            // Drawn last, so it covers everything else. The 1.3 scale lets the animation spread
            // past the Box edges. Each call to the listener sets the flag back to false, so a
            // later tap can play it again.
            ConfettiLottieAnimation(
                modifier = Modifier.fillMaxSize().scale(1.3f),
                play = isPlayingConfetti,
                listener = {
                    isPlayingConfetti = false
                },
            )
        }
    }
}

/**
 * Sample data with the confetti effect, so the preview starts with the confetti flag set to true.
 */
@Preview
@Composable
fun NotificationLandingViewPreview() {
    LifeChurchTheme {
        NotificationLandingView(
            showBackground = true,
            landingData = NotificationLandingData(
                headline = "Headline",
                subhead = "Subhead",
                backgroundImage = "https://",
                clickThroughUrl = "click through url",
                clickThroughText = "Click me",
                effect = Effect.CONFETTI,
            ),
            onBackClick = {},
        )
    }
}

/**
 * Called from the landing button with its label and URL.
 */
private fun onLandingButtonClick(context: Context, text: String, url: String) {
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        // Limits resolution to activities in this app's package, so the URL only opens if this app
        // handles it.
        setPackage(context.applicationContext.packageName)
        // Marks the opened screen as launched from a notification.
        putExtra("EXTRA_LAUNCHED_BY_NOTIFICATION", true)
    }.also {
        Intents.startActivity(context, it)
    }
    // Runs after the start call, logging the tap with the button's visible text as its label.
    TrackingUtil.trackButtonTap(
        TrackingScreen.NOTIFICATION_LANDING,
        text,
    )
}
