/*
 * Pairs a screen with tracking data, a skip check run at navigation time, and a back-stack flag.
 */
package church.life.app.milestones.onboarding.common.navigation

import church.life.lccommon.model.tracking.TrackingScreen

data class OnboardingStep(
    val screen: OnboardingScreen,
    val trackingScreen: TrackingScreen?,
    val isSkippable: () -> Boolean = { false },
    val clearBackStack: Boolean = false
)
