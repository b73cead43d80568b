/*
 * Shows the milestones onboarding intro, with a badge image, a title, three info cards and a
 * sticky bottom button that either continues or enrolls the user in milestones.
 * MilestonesOnboardingIntroRoot reads the shared AppViewModel state and passes plain flags into
 * MilestonesOnboardingIntroScreen, which draws the layout and handles taps. The bottom button
 * decides from the live state flow rather than its parameters: it either calls
 * onMilestonesEnrolled at once or runs enrollment after login and then checks the state again.
 * When the auto check-in feature flag is on, a secondary toggle opens the auto check-in detail
 * screen. Every tap and the screen view are reported through TrackingUtil.
 */
package church.life.app.milestones.onboarding.milestones.intro

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.dpScalable
import church.life.app.intents.Intents
import church.life.app.milestones.onboarding.autoCheckIn.model.OnboardingMode
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import church.life.lccommon.viewmodel.events.onForceEnroll
import church.life.lccommon.viewmodel.events.onMilestonesEnroll
import kotlinx.coroutines.launch

@Composable
fun MilestonesOnboardingIntroRoot(onCloseClick: () -> Unit, onMilestonesEnrolled: () -> Unit, screen: TrackingScreen?){
    // Collecting with lifecycle awareness stops updates while the host is below STARTED, and each
    // new state recomposes the screen with fresh flags.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

    MilestonesOnboardingIntroScreen(
        hasEnrolled = appState.milestones.hasEnrolled,
        isAutoCheckInEnabled = appState.isAutoCheckInEnabled,
        isAutoCheckInFeatureEnabled = appState.isAutoCheckInFeatureEnabled,
        onCloseClick = onCloseClick,
        onMilestonesEnrolled = onMilestonesEnrolled,
        trackingScreen = screen,
    )
}

@Composable
internal fun MilestonesOnboardingIntroScreen(
    hasEnrolled: Boolean,
    isAutoCheckInEnabled: Boolean,
    isAutoCheckInFeatureEnabled: Boolean,
    onCloseClick: () -> Unit,
    onMilestonesEnrolled: () -> Unit,
    trackingScreen: TrackingScreen?,
) {
    val context = LocalContext.current
    // Keying on Unit runs the screen-view event once each time the screen enters composition, not
    // on every recomposition; the label is the simple class name of the current Context.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(trackingScreen, context.javaClass.simpleName)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close handler calls onCloseClick first and then logs the "Close" tap.
        LCTopAppBar(
            title = null,
            navigationButton = LCTopAppBar.NavigationButton.Close(onClick = {
                onCloseClick()
                TrackingUtil.trackButtonTap(
                    trackingScreen,
                    "Close"
                )
            }),
        )

        // weight(1f) gives this scrolling column all the height between the top bar and the sticky
        // button, so long content scrolls instead of pushing the button off screen; its width is
        // fixed at the theme's maxContentWidth.
        Column(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .weight(1f)
                .verticalScroll(state = rememberScrollState())
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.img_milestones_badges),
                contentDescription = null,
                modifier = Modifier.width(230.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.milestones_onboarding_intro_title),
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.title1
            )
            Spacer(modifier = Modifier.height(32.dp))
            MilestonesOnboardingInfoSection()
        }
        // Both values are remembered in this composition. The scope is cancelled when the screen
        // leaves it, and the loading flag survives recomposition but not recreation of the screen.
        val scope = rememberCoroutineScope()
        var isEnrollingMilestones by remember { mutableStateOf(false) }

        // The label follows the hasEnrolled parameter, while onClick reads the state flow
        // directly, so a tap acts on the newest value even before recomposition has caught up.
        LCStickyBottomButton(
            text = if (hasEnrolled) stringResource(R.string.button_next) else stringResource(R.string.milestones_onboarding_intro_bottom_button),
            loading = isEnrollingMilestones,
            secondaryButton = if (isAutoCheckInFeatureEnabled) {
                {
                    AutoCheckInToggleButton(
                        isOn = isAutoCheckInEnabled,
                        screen = trackingScreen,
                    )
                }
            } else null,
            onClick = {
                if (AppViewModel.model.stateFlow.value.milestones.hasEnrolled) {
                    onMilestonesEnrolled()
                    TrackingUtil.trackButtonTap(
                        trackingScreen,
                        "Next"
                    )
                } else {
                    // The host Context must be a FragmentActivity for this cast to succeed. The
                    // block only runs once login has finished, but the tap event below is logged
                    // right away, before that.
                    AccountUtil.executeAfterLogin(context as FragmentActivity) {
                        scope.launch {
                            // Setting the flag puts the sticky button into its loading state for
                            // the length of the enroll call.
                            isEnrollingMilestones = true
                            // In developer mode onForceEnroll is used instead of the normal
                            // enrollment event; both act on the shared AppViewModel model.
                            if (AppViewModel.model.stateFlow.value.account.isDeveloperMode) {
                                onForceEnroll(AppViewModel.model)
                            } else {
                                onMilestonesEnroll(AppViewModel.model)
                            }
                            // The state is checked again after the enroll call returns, so
                            // navigation happens only if enrollment actually took effect.
                            // Otherwise the user stays here and can tap again.
                            if (AppViewModel.model.stateFlow.value.milestones.hasEnrolled) {
                                onMilestonesEnrolled()
                            }

                            isEnrollingMilestones = false
                        }
                    }
                    TrackingUtil.trackButtonTap(
                        trackingScreen,
                        "Turn On Milestones"
                    )
                }
            }
        )
    }
}

/**
 * A pill-shaped row reading the auto check-in status as "on" or "off". Tapping it opens the auto
 * check-in onboarding detail screen.
 */
@Composable
private fun AutoCheckInToggleButton(
    isOn: Boolean,
    screen: TrackingScreen?,
) {
    val context = LocalContext.current

    // Clipping comes before clickable, so the ripple is confined to the pill shape. Padding comes
    // after clickable, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(
                onClick = { onAutoCheckInToggleButtonClick(context, isOn, screen) },
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The check icon is shown whether auto check-in is on or off; only the trailing word
        // changes.
        Icon(
            Icons.Default.Check, null,
            Modifier.size(22.dpScalable),
            tint = LifeChurchTheme.colors.text.primary
        )
        Text(
            text = stringResource(R.string.milestones_onboarding_intro_auto_check_in_status),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body,
        )

        // The color is read here because the drawBehind lambda runs at draw time, outside
        // composition.
        val textColor = LifeChurchTheme.colors.text.primary
        Text(
            text = if (isOn) stringResource(R.string.text_on) else stringResource(R.string.text_off),
            // Underline drawn just above the bottom edge of the text
            modifier = Modifier.drawBehind {
                // With a density of 2, the stroke is 3px wide and the line sits at height minus
                // 2px, spanning the full width of the "on" or "off" text.
                val strokeWidth = 1.5.dp.toPx()
                drawLine(
                    color = textColor,
                    start = Offset(0f, size.height - 1.dp.toPx()),
                    end = Offset(size.width, size.height - 1.dp.toPx()),
                    strokeWidth = strokeWidth,
                )
            },
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
        )
    }
}

@Composable
private fun MilestonesOnboardingInfoSection() {
    // The three cards share one rounded 12dp background. Each has a null onClick, so none of them
    // reacts to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.canvas.primary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalMediumContentCardView(
            imageUrl = UrlSet.fromImageName("ic_circlepath_one"),
            title = stringResource(R.string.milestones_onboarding_celebrate_consistency_title),
            description = stringResource(R.string.milestones_onboarding_celebrate_consistency_description),
            onClick = null
        )

        HorizontalMediumContentCardView(
            imageUrl = UrlSet.fromImageName("ic_celebration"),
            title = stringResource(R.string.milestones_onboarding_see_impact_title),
            description = stringResource(R.string.milestones_onboarding_see_impact_description),
            onClick = null
        )

        HorizontalMediumContentCardView(
            imageUrl = UrlSet.fromImageName("ic_shield_star"),
            title = stringResource(R.string.milestones_onboarding_get_milestones_title),
            description = stringResource(R.string.milestones_onboarding_get_milestones_description),
            onClick = null
        )
    }
}

@LCPreviews
@Composable
private fun MilestonesOnboardingIntroScreenPreview() {
    LifeChurchTheme {

    }
}

/**
 * The same detail-only onboarding screen opens whatever isOn is; isOn only picks which tap label
 * is logged.
 */
private fun onAutoCheckInToggleButtonClick(
    context: Context,
    isOn: Boolean,
    screen: TrackingScreen?
) {
    Intents.startActivity(
        context,
        Intents.toAutoCheckInOnboarding(
            context,
            OnboardingMode.OnlyDetailScreen
        )
    )

    TrackingUtil.trackButtonTap(
        screen, if (isOn) "Auto Check In is On" else "Auto Check In is Off"
    )
}
