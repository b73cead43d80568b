/*
 * Reads a mode string from the launch intent, picks one ordered list of onboarding steps for it,
 * and passes that list to an OnboardingNavigator that drives an OnboardingNavHost. A step can
 * carry an isSkippable lambda, which reads live permission, Bluetooth and app-state values through
 * the private properties at the bottom of the class. The navigator's
 * getFirstNotSkippableScreenOrNull picks the start screen, and when it returns null the activity
 * finishes without showing anything. In one mode a lifecycle observer is registered before content
 * is set, and it turns auto check-in on when the activity is destroyed if the needed permissions
 * are held by then.
 */
package church.life.app.milestones.onboarding.autoCheckIn

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.compose.rememberNavController
import church.life.app.extensions.hasAutoCheckInPermissionsGranted
import church.life.app.extensions.hasBackgroundLocationPermissionGranted
import church.life.app.extensions.hasBluetoothScanPermissionGranted
import church.life.app.extensions.hasLocationPermissionGranted
import church.life.app.extensions.isBluetoothOn
import church.life.app.milestones.onboarding.autoCheckIn.model.OnboardingMode
import church.life.app.milestones.onboarding.common.navigation.OnboardingNavHost
import church.life.app.milestones.onboarding.common.navigation.OnboardingNavigator
import church.life.app.milestones.onboarding.common.navigation.OnboardingScreen
import church.life.app.milestones.onboarding.common.navigation.OnboardingStep
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen.AUTO_CHECK_IN_DETAIL
import church.life.lccommon.model.tracking.TrackingScreen.AUTO_CHECK_IN_ONBOARDING_ALLOW_BACKGROUND_LOCATION
import church.life.lccommon.model.tracking.TrackingScreen.AUTO_CHECK_IN_ONBOARDING_ALLOW_LOCATION
import church.life.lccommon.model.tracking.TrackingScreen.AUTO_CHECK_IN_ONBOARDING_BLUETOOTH
import church.life.lccommon.model.tracking.TrackingScreen.AUTO_CHECK_IN_ONBOARDING_INTRO
import church.life.lccommon.model.tracking.TrackingScreen.AUTO_CHECK_IN_ONBOARDING_NEARBY_DEVICE_CONNECTION
import church.life.lccommon.model.tracking.TrackingScreen.AUTO_CHECK_IN_ONBOARDING_NOTIFICATIONS
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import church.life.lccommon.viewmodel.appstate.isBluetoothCheckInEnabled
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled

class AutoCheckInOnboardingActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // let is called without ?., so a missing extras bundle or a missing "mode" key still
        // reaches OnboardingMode.fromString, as null.
        val onboardingMode = intent.extras?.getString("mode").let {
            OnboardingMode.fromString(it)
        }
        // onDestroy also runs when the activity is recreated, for example after a configuration
        // change, so the observer's check runs then too, and a new observer is added on each
        // onCreate.
        if (onboardingMode is OnboardingMode.EnableAutoCheckInAfterPermissionsGranted) {
            enableAutoCheckInIfCloseWithNeededPermissions()
        }
        setContent {
            LifeChurchTheme {
                val navController = rememberNavController()
                // Keyed on navController and onboardingMode, so the step list is built once per
                // key. The isSkippable lambdas are stored, not run, so they later see permissions
                // as they are at that moment.
                val navigator = remember(navController, onboardingMode) {
                    OnboardingNavigator(
                        navController = navController,
                        steps = when (onboardingMode) {
                            // Any mode not matched by these branches falls through to the full
                            // default list.
                            OnboardingMode.OnlyDetailScreen -> getOnlyDetailOnboardingStep()
                            OnboardingMode.OnlyNearbyDevicesPermissions -> getNearbyDevicesOnboardingSteps()
                            OnboardingMode.OnlyBluetoothPermissions -> getBluetoothOnboardingSteps()
                            OnboardingMode.OnlyLocationPermissions -> getOnlyLocationOnboardingSteps()
                            OnboardingMode.EnableAutoCheckInAfterPermissionsGranted -> getOnlyNeededPermissionsOnboardingSteps()
                            else -> getDefaultOnboardingSteps()
                        },
                        onClose = { finish() },
                    )
                }
                // For example, in OnlyBluetoothPermissions mode with Bluetooth check-in disabled,
                // the only step is skippable, so this is null and the else branch closes the
                // activity.
                val startDestination = navigator.getFirstNotSkippableScreenOrNull()
                if (startDestination != null) {
                    OnboardingNavHost(navigator = navigator, startOnboardingScreen = startDestination)
                } else {
                    // The call to finish runs from an effect keyed on Unit, so it happens once
                    // after composition rather than on every recomposition.
                    LaunchedEffect(Unit) {
                        finish()
                    }
                }
            }
        }
    }

    // Enables auto check-in when the activity is destroyed, if permissions are granted and Bluetooth is on
    private fun enableAutoCheckInIfCloseWithNeededPermissions() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                val activity = this@AutoCheckInOnboardingActivity
                // The check happens at destroy time, so permissions granted during onboarding
                // count. If location is granted but Bluetooth is off, nothing changes.
                if (activity.hasAutoCheckInPermissionsGranted() &&
                    activity.isBluetoothOn
                ) {
                    // This only ever sets the flag to true; the observer never turns auto check-in
                    // off.
                    AppViewModel.model.updateAutoCheckInEnabled(true)
                }
            }
        })
    }

    /**
     * The full flow runs intro, notifications, location, background location, nearby devices, then
     * Bluetooth. Intro and notifications pass no isSkippable. Background location is skipped
     * without foreground location, once it is already granted, when either auto check-in flag is
     * off, or below API 29 (Q). For example, on API 28 it is always skipped.
     */
    internal fun getDefaultOnboardingSteps() = listOf(
        OnboardingStep(
            screen = OnboardingScreen.AutoCheckInIntro,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_INTRO,
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowNotifications,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_NOTIFICATIONS,
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowLocation,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_ALLOW_LOCATION,
            isSkippable = { hasLocationPermissions }
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowBackgroundLocation,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_ALLOW_BACKGROUND_LOCATION,
            isSkippable = {
                !hasLocationPermissions ||
                        hasBackgroundLocationPermission ||
                        !isAutoCheckInFeatureEnabled ||
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            }
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowNearbyDevices,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_NEARBY_DEVICE_CONNECTION,
            isSkippable = { !isBluetoothCheckInFeatureEnabled || hasNearbyDevicesPermission }
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowBluetooth,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_BLUETOOTH,
            isSkippable = { !isBluetoothCheckInFeatureEnabled }
        ),
    )

    /**
     * Reuses the intro screen but reports it as the detail tracking screen.
     */
    internal fun getOnlyDetailOnboardingStep() = listOf(
        OnboardingStep(
            screen = OnboardingScreen.AutoCheckInIntro,
            trackingScreen = AUTO_CHECK_IN_DETAIL,
        ),
    )

    /**
     * Unlike the default list, the background location step here does not consult
     * isAutoCheckInFeatureEnabled.
     */
    internal fun getOnlyLocationOnboardingSteps() = listOf(
        OnboardingStep(
            screen = OnboardingScreen.AllowLocation,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_ALLOW_LOCATION,
            isSkippable = { hasLocationPermissions }
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowBackgroundLocation,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_ALLOW_BACKGROUND_LOCATION,
            isSkippable = {
                !hasLocationPermissions ||
                        hasBackgroundLocationPermission ||    // Note that we will skip on Android <Q
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            }
        ),
    )

    /**
     * Here the nearby devices step is skipped only when Bluetooth check-in is off, not when the
     * scan permission is already held.
     */
    internal fun getNearbyDevicesOnboardingSteps() = listOf(
        OnboardingStep(
            screen = OnboardingScreen.AllowNearbyDevices,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_NEARBY_DEVICE_CONNECTION,
            isSkippable = { !isBluetoothCheckInFeatureEnabled }
        ),
    )

    /**
     * Shows the Bluetooth step alone, skipped when Bluetooth check-in is off.
     */
    internal fun getBluetoothOnboardingSteps() = listOf(
        OnboardingStep(
            screen = OnboardingScreen.AllowBluetooth,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_BLUETOOTH,
            isSkippable = { !isBluetoothCheckInFeatureEnabled }
        ),
    )

    /**
     * Matches the default list without intro and notifications, so only permission steps that are
     * still unsatisfied are shown before the destroy-time observer enables auto check-in.
     */
    internal fun getOnlyNeededPermissionsOnboardingSteps() = listOf(
        OnboardingStep(
            screen = OnboardingScreen.AllowLocation,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_ALLOW_LOCATION,
            isSkippable = { hasLocationPermissions }
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowBackgroundLocation,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_ALLOW_BACKGROUND_LOCATION,
            isSkippable = {
                !hasLocationPermissions ||
                        hasBackgroundLocationPermission ||    // Note that we will skip on Android <Q
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            }
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowNearbyDevices,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_NEARBY_DEVICE_CONNECTION,
            isSkippable = { !isBluetoothCheckInFeatureEnabled || hasNearbyDevicesPermission }
        ),
        OnboardingStep(
            screen = OnboardingScreen.AllowBluetooth,
            trackingScreen = AUTO_CHECK_IN_ONBOARDING_BLUETOOTH,
            isSkippable = { !isBluetoothCheckInFeatureEnabled }
        ),
    )

    /**
     * Each of these getters queries again on every read, with nothing cached, which is why
     * isSkippable sees grants made mid-flow.
     */
    private val hasBackgroundLocationPermission: Boolean
        get() = hasBackgroundLocationPermissionGranted()

    /**
     * The true argument is passed through to hasLocationPermissionGranted unchanged.
     */
    private val hasLocationPermissions: Boolean
        get() = hasLocationPermissionGranted(true)

    private val hasNearbyDevicesPermission: Boolean
        get() = hasBluetoothScanPermissionGranted()

    /**
     * Reads the current stateFlow snapshot and needs both the user setting and the feature flag.
     * For example, with the feature on but the user setting off, this is false and background
     * location is skipped in the default flow.
     */
    private val isAutoCheckInFeatureEnabled: Boolean
        get() = AppViewModel.model.stateFlow.value.let {
            it.isAutoCheckInEnabled && it.isAutoCheckInFeatureEnabled
        }

    /**
     * This reads the current state value on each access, so a change in app state between steps is
     * reflected when later steps are checked.
     */
    private val isBluetoothCheckInFeatureEnabled: Boolean
        get() = AppViewModel.model.stateFlow.value.isBluetoothCheckInEnabled
}
