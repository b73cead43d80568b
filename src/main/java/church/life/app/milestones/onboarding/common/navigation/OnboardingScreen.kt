/*
 * Closed set of onboarding screens, each a singleton holding the route string passed to the
 * navigation controller, so exhaustive when expressions over OnboardingScreen must cover every
 * object listed here.
 */
package church.life.app.milestones.onboarding.common.navigation

sealed class OnboardingScreen(
    val route: String
) {
    data object AllowNotifications : OnboardingScreen("allow_notifications")
    data object AutoCheckInIntro : OnboardingScreen("auto_check_in_intro")
    data object AllowBackgroundLocation : OnboardingScreen("allow_background_location")
    data object AllowNearbyDevices : OnboardingScreen("allow_nearby_devices")
    data object AllowLocation : OnboardingScreen("allow_location")
    data object AllowBluetooth : OnboardingScreen("allow_bluetooth")
    data object MilestonesIntro : OnboardingScreen("milestones_intro")
    data object MilestonesSuccess : OnboardingScreen("milestones_success")
}
