/*
 * Shows an onboarding step that asks the user to turn on push notifications, with a title, a
 * description, an animated pair of notification images and a sticky bottom button.
 * AllowNotificationRoot forwards its callbacks to AllowNotificationScreen, which reads the
 * permission state from notificationsPermissionHandler and picks the button label, the button
 * action and whether a "maybe later" option is shown. Tapping the main button before the
 * permission is granted sets a remembered flag and requests the permission; an effect keyed on the
 * granted state and that flag then calls onNext. Each back, next, skip and request tap is also
 * reported through TrackingUtil with the given screen.
 */
package church.life.app.milestones.onboarding.common.screen.allowNotification

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.notificationsPermissionHandler
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.milestones.onboarding.common.component.MaybeLaterButton
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

import kotlinx.coroutines.delay

/**
 * Public entry point for this step; it passes the same three arguments through unchanged.
 */
@Composable
fun AllowNotificationRoot(
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?
) {
    AllowNotificationScreen(
        onBackClick = onBackClick,
        onNext = onNext,
        screen = screen
    )
}

@Composable
internal fun AllowNotificationScreen(
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?
) {
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is reported once when the screen enters composition, not
    // on every recomposition; the name sent is the simple class name of the current Context.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(screen, context.javaClass.simpleName)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LCTopAppBar(
            navigationButton = LCTopAppBar.NavigationButton.Back(
                onClick = {
                    onBackClick()
                    TrackingUtil.trackButtonTap(screen, "Back")
                }
            )
        )

        // weight(1f) gives this column the height left between the top bar and the sticky button,
        // and verticalScroll lets the text and images scroll inside that space instead of pushing
        // the button off screen.
        Column(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 24.dp,
                    top = 0.dp,
                    end = 24.dp,
                    bottom = 16.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.milestones_onboarding_notifications_intro_title),
                style = LifeChurchTheme.typography.title1,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.milestones_onboarding_notifications_intro_description),
                style = LifeChurchTheme.typography.body,
                color = LifeChurchTheme.colors.text.secondary,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            AnimatedNotificationImages()
        }

        // These values are read during composition, so a change in the handler's state recomposes
        // the screen and updates the label, the secondary button and the effect below.
        val permissionHandler = notificationsPermissionHandler()
        val notificationsPermissionGranted = permissionHandler.hasPermissionsGranted
        val shouldShowRedirectToSettings = permissionHandler.shouldRedirectToSettings
        // The flag stays false until the main button requests the permission, so a user who
        // arrives with notifications already granted is not moved on automatically and sees a
        // plain "Next" button instead. It is held only while this composable stays in composition.
        var permissionWasRequested = remember { mutableStateOf(false) }

        // Moves on shortly after the permission requested from this screen has been granted.
        LaunchedEffect(notificationsPermissionGranted, permissionWasRequested.value) {
            // Both keys restart the effect, so if either changes during the 400 ms delay the
            // pending onNext is cancelled and the condition is checked again.
            if (notificationsPermissionGranted && permissionWasRequested.value) {
                delay(400)
                onNext()
            }
        }

        // Order matters: a granted permission always shows "Next", even if the handler also
        // reports a settings redirect; the settings label is used only while the permission is
        // still missing.
        val continueButtonText = when {
            notificationsPermissionGranted -> stringResource(id = R.string.button_next)
            shouldShowRedirectToSettings -> stringResource(R.string.milestones_onboarding_notifications_intro_open_settings)
            else -> stringResource(R.string.milestones_onboarding_notifications_intro_allow_push)
        }

        // The "maybe later" button and its 8 dp spacer are passed only while the permission is
        // missing; once granted, null is passed and only the main button remains.
        LCStickyBottomButton(
            text = continueButtonText,
            secondaryButton = if (!notificationsPermissionGranted) {
                {
                    MaybeLaterButton(onClick = {
                        onNext()
                        TrackingUtil.trackButtonTap(screen, "Maybe Later")
                    })
                    Spacer(modifier = Modifier.height(8.dp))
                }
            } else null,
            onClick = {
                if (notificationsPermissionGranted) {
                    onNext()
                    TrackingUtil.trackButtonTap(screen, "Next")
                } else {
                    // Set before the request so that, when the granted state flips, the effect
                    // already sees the flag as true and advances.
                    permissionWasRequested.value = true
                    permissionHandler.requestPermissions(false)

                    // The same requestPermissions call runs in both cases; only the label sent to
                    // tracking differs, chosen from the redirect state read at composition time.
                    if (shouldShowRedirectToSettings) {
                        TrackingUtil.trackButtonTap(
                            screen,
                            "Open Notification Settings"
                        )
                    } else {
                        TrackingUtil.trackButtonTap(
                            screen,
                            "Allow Push Notifications"
                        )
                    }
                }
            }
        )
    }
}

/**
 * Fades in two stacked notification images and slides them up once, starting 400 ms after the
 * composable first appears.
 */
@Composable
private fun AnimatedNotificationImages() {

    val visible = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        delay(400)
        visible.value = true
    }

    // A single boolean drives all four animations, so they start together when visible becomes
    // true; the alphas finish after 300 ms and the paddings after 600 ms.
    val transition = updateTransition(
        targetState = visible.value,
        label = "transition:notification_images"
    )

    val transitionDurationMillis = 300

    val firstNotificationAlpha by transition.animateFloat(
        transitionSpec = { tween(transitionDurationMillis, easing = FastOutSlowInEasing) },
        label = "animation:first-notification-alpha",
        targetValueByState = { if (it) 1f else 0f }
    )

    val firstNotificationPadding by transition.animateDp(
        transitionSpec = { tween(600, easing = LinearOutSlowInEasing) },
        label = "animation:first-notification-padding",
        targetValueByState = { if (it) 0.dp else 24.dp }
    )

    val secondNotificationAlpha by transition.animateFloat(
        transitionSpec = { tween(transitionDurationMillis, easing = FastOutSlowInEasing) },
        label = "animation:second-notification-alpha",
        targetValueByState = { if (it) 1f else 0f }
    )

    // The second image starts with a larger offset than the first, so it travels further and
    // appears to land on top of it.
    val secondNotificationPadding by transition.animateDp(
        transitionSpec = { tween(600, easing = LinearOutSlowInEasing) },
        label = "animation:second-notification-padding",
        targetValueByState = { if (it) 0.dp else 110.dp }
    )

    // Later children of a Box are drawn above earlier ones, so the opaque second image covers the
    // transparent first one where they overlap.
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.img_push_notification_transparent),
            contentDescription = null,
            modifier = Modifier
                .padding(top = firstNotificationPadding)
                .fillMaxHeight()
                .padding(horizontal = 33.dp)
                .alpha(firstNotificationAlpha),
            contentScale = ContentScale.Fit
        )

        Image(
            painter = painterResource(R.drawable.img_push_notification),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(top = secondNotificationPadding)
                .fillMaxHeight()
                .rotate(1.28f)
                .alpha(secondNotificationAlpha),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Preview with no-op callbacks and a null screen, so the tracking calls receive no screen.
 */
@LCPreviews
@Composable
private fun AllowNotificationScreenPreview() {
    LifeChurchTheme {
        AllowNotificationScreen(
            onBackClick = {},
            onNext = {},
            screen = null
        )
    }
}
