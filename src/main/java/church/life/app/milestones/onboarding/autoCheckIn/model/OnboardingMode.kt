/*
 * Defines six singleton modes and turns a nullable string back into one of them. Matching uses
 * each data object's toString, which Kotlin gives as the bare object name.
 */
package church.life.app.milestones.onboarding.autoCheckIn.model

sealed class OnboardingMode {

    data object Default : OnboardingMode()

    data object OnlyDetailScreen : OnboardingMode()

    data object OnlyBluetoothPermissions : OnboardingMode()

    data object OnlyLocationPermissions : OnboardingMode()

    data object OnlyNearbyDevicesPermissions : OnboardingMode()

    data object EnableAutoCheckInAfterPermissionsGranted : OnboardingMode()

    companion object {

        fun fromString(
            onboardingMode: String?
        ): OnboardingMode {
            // The match is exact and case-sensitive: "OnlyDetailScreen" gives OnlyDetailScreen,
            // while "onlyDetailScreen", null or any unknown text falls through to Default.
            return when (onboardingMode) {
                OnlyDetailScreen.toString() -> OnlyDetailScreen
                OnlyNearbyDevicesPermissions.toString() -> OnlyNearbyDevicesPermissions
                OnlyBluetoothPermissions.toString() -> OnlyBluetoothPermissions
                OnlyLocationPermissions.toString() -> OnlyLocationPermissions
                EnableAutoCheckInAfterPermissionsGranted.toString() -> EnableAutoCheckInAfterPermissionsGranted
                else -> Default
            }
        }
    }
}
