/*
 * Runs the milestones onboarding flow. On create it may switch auto check-in on in the shared app
 * state, then shows an OnboardingNavHost driven by an OnboardingNavigator built from seven ordered
 * steps. Skip conditions on four steps re-read permissions and app state each time they are
 * evaluated, so a grant made earlier in the flow changes which later screens appear. A lifecycle
 * observer undoes the auto check-in change on destroy if the user never enrolled. The intro
 * effect, the nav host callback and the animation's callback all write one Compose flag that
 * drives the confetti.
 */
package church.life.app.milestones.onboarding.milestones

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.compose.rememberNavController
import church.life.app.extensions.hasBackgroundLocationPermissionGranted
import church.life.app.extensions.hasBluetoothScanPermissionGranted
import church.life.app.extensions.hasLocationPermissionGranted
import church.life.app.milestones.component.ConfettiLottieAnimation
import church.life.app.milestones.onboarding.common.navigation.OnboardingNavHost
import church.life.app.milestones.onboarding.common.navigation.OnboardingNavigator
import church.life.app.milestones.onboarding.common.navigation.OnboardingScreen
import church.life.app.milestones.onboarding.common.navigation.OnboardingStep
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.viewmodel.appstate.canUseAutoCheckInFeature
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import church.life.lccommon.viewmodel.appstate.isBluetoothCheckInEnabled
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled
import kotlinx.coroutines.delay

class MilestonesOnboardingActivity : BaseAppCompatActivity() {
    /**
     * These are getters, so each read queries the current permission state rather than a value
     * fixed when the activity was built.
     */
    private val hasLocationPermissions get() = hasLocationPermissionGranted(true)

    private val hasBackgroundLocationPermission get() = hasBackgroundLocationPermissionGranted()

    private val hasNearbyDevicesPermission get() = hasBluetoothScanPermissionGranted()

    /**
     * Steps run in list order. For example, AllowBackgroundLocation is skipped below API 29 (Q),
     * with auto check-in off, or while foreground location is still missing, even if the previous
     * step was just shown. Both Bluetooth screens are skipped when Bluetooth check-in is disabled,
     * and AllowNearbyDevices is also skipped once its permission is held.
     */
    @Suppress("CyclomaticComplexMethod")
    private val milestonesOnboardingSteps: List<OnboardingStep>
        get() =
            listOf(
                OnboardingStep(
                    screen = OnboardingScreen.MilestonesIntro,
                    trackingScreen = TrackingScreen.MILESTONES_ONBOARDING_INTRO,
                ),
                OnboardingStep(
                    screen = OnboardingScreen.AllowNotifications,
                    trackingScreen = TrackingScreen.MILESTONES_ONBOARDING_NOTIFICATIONS,
                ),
                OnboardingStep(
                    screen = OnboardingScreen.AllowLocation,
                    trackingScreen = TrackingScreen.MILESTONES_ONBOARDING_ALLOW_LOCATION,
                    isSkippable = {
                        hasLocationPermissions
                    },
                ),
                OnboardingStep(
                    screen = OnboardingScreen.AllowBackgroundLocation,
                    trackingScreen = TrackingScreen.MILESTONES_ONBOARDING_ALLOW_BACKGROUND_LOCATION,
                    isSkippable = {
                        !hasLocationPermissions || hasBackgroundLocationPermission || !isAutoCheckInFeatureEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    },
                ),
                OnboardingStep(
                    screen = OnboardingScreen.AllowNearbyDevices,
                    trackingScreen = TrackingScreen.MILESTONES_ONBOARDING_NEARBY_DEVICE_CONNECTION,
                    isSkippable = {
                        !isBluetoothCheckInFeatureEnabled() || hasNearbyDevicesPermission
                    },
                ),
                OnboardingStep(
                    screen = OnboardingScreen.AllowBluetooth,
                    trackingScreen = TrackingScreen.MILESTONES_ONBOARDING_BLUETOOTH,
                    isSkippable = {
                        !isBluetoothCheckInFeatureEnabled()
                    },
                ),
                OnboardingStep(
                    screen = OnboardingScreen.MilestonesSuccess,
                    trackingScreen = TrackingScreen.MILESTONES_ONBOARDING_SUCCESS,
                    clearBackStack = true,
                ),
            )

    /**
     * Returns true only when auto check-in is both switched on and available as a feature, so the
     * switch made in onCreate can turn this true.
     */
    private fun isAutoCheckInFeatureEnabled(): Boolean {
        val appState = AppViewModel.model.stateFlow.value
        return appState.isAutoCheckInEnabled && appState.isAutoCheckInFeatureEnabled
    }

    private fun isBluetoothCheckInFeatureEnabled(): Boolean {
        return AppViewModel.model.stateFlow.value.isBluetoothCheckInEnabled
    }

    private fun updateAutoCheckInEnabledIfNeeded() {
        val model = AppViewModel.model
        val currentState = model.stateFlow.value
        // This is read before the update below and is true only for off, enabled and usable. If
        // auto check-in was already on, it is false, so onDestroy leaves that existing setting
        // alone.
        val enabledByThisScreen = !currentState.isAutoCheckInEnabled &&
            currentState.isAutoCheckInFeatureEnabled && currentState.canUseAutoCheckInFeature
        if (currentState.isAutoCheckInFeatureEnabled && currentState.canUseAutoCheckInFeature) {
            model.updateAutoCheckInEnabled(true)
        }

        // Turns auto check-in back off when the user leaves without enrolling.
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    val updatedState = AppViewModel.model.stateFlow.value
                    // It is switched off only when this screen switched it on.
                    if (enabledByThisScreen && !updatedState.milestones.hasEnrolled) {
                        AppViewModel.model.updateAutoCheckInEnabled(false)
                    }
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before setContent and registers the destroy observer once per activity
        // instance.
        updateAutoCheckInEnabledIfNeeded()

        setContent {
            LifeChurchTheme {
                val navController = rememberNavController()
                // This flag is the single confetti trigger. The intro effect and the nav host
                // callback set it to true, and the animation's callback resets it.
                var isPlayingConfetti by remember { mutableStateOf(false) }
                val haptic = LocalHapticFeedback.current

                // Celebrates the intro screen with confetti and two haptic pulses.
                LaunchedEffect(Unit) {
                    // Keyed on Unit, this effect runs once when the content first enters
                    // composition. If the destination is unset or is any route other than the
                    // intro, nothing plays.
                    if (navController.currentDestination?.route == OnboardingScreen.MilestonesIntro.route) {
                        // The sequence waits 300 ms, then starts the confetti with the first pulse
                        // and sends a second pulse 100 ms later, about 400 ms in all.
                        delay(300)
                        isPlayingConfetti = true
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        delay(100)
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                }

                // The navigator and its step list are built once per navController, while the skip
                // lambdas still read live state when called. onClose finishes the activity, which
                // leads to the destroy observer.
                val navigator =
                    remember(navController) {
                        OnboardingNavigator(
                            navController = navController,
                            steps = milestonesOnboardingSteps,
                            onClose = { finish() },
                        )
                    }

                OnboardingNavHost(
                    navigator = navigator,
                    startOnboardingScreen = OnboardingScreen.MilestonesIntro,
                    triggerConfettiAnimation = { isPlayingConfetti = true },
                )

                // The animation is measured at 340 dp and drawn scaled by 1.2, so it appears about
                // 408 dp tall.
                ConfettiLottieAnimation(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(340.dp)
                            .scale(1.2f),
                    play = isPlayingConfetti,
                ) {
                    // Clearing the flag on callback lets a later trigger set it true again and
                    // replay the animation.
                    isPlayingConfetti = false
                }
            }
        }
    }
}
