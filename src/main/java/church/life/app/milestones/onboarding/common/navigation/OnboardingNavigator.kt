/*
 * Moves through an ordered, non-empty list of onboarding steps with a navigation controller, skips
 * steps whose check says to skip, and calls onClose when no step remains.
 */
package church.life.app.milestones.onboarding.common.navigation

import androidx.navigation.NavHostController
import church.life.lccommon.model.tracking.TrackingScreen
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class OnboardingNavigator(
    val navController: NavHostController,
    val steps: List<OnboardingStep>,
    val onClose: () -> Unit
) {
    init {
        require(steps.isNotEmpty()) { "Onboarding steps must not be empty" }
    }

    private fun getOnboardingStep(screen: OnboardingScreen): OnboardingStep? =
        steps.find { it.screen == screen }

    fun getFirstNotSkippableScreenOrNull(): OnboardingScreen? =
        steps.firstOrNull { !it.isSkippable() }?.screen
    fun getTrackingScreen(screen: OnboardingScreen): TrackingScreen? =
        getOnboardingStep(screen)?.trackingScreen
    fun isLastScreen(currentScreen: OnboardingScreen): Boolean = steps.lastOrNull()?.screen == currentScreen

    fun navigateToNextScreenFromCurrentScreen(currentScreen: OnboardingScreen) {
        // With steps A, B (skippable) and C, and A as the current screen, this picks C; a current
        // screen not in the list leaves nothing, so onClose runs.
        val nextStep = steps.dropWhile { it.screen != currentScreen }
            .drop(1)
            .firstOrNull { !it.isSkippable() }

        if (nextStep != null) {
            navController.navigate(nextStep.screen.route) {
                // Popping up to and including the start destination leaves back unable to return
                // to earlier steps.
                if (nextStep.clearBackStack) popUpTo(navController.graph.startDestinationId) { inclusive = true }
            }
        } else {
            onClose()
        }
    }

    fun popBackStack() {
        val popped = navController.popBackStack()
        // Going back with nothing left to pop closes the flow.
        if (!popped) onClose()
    }
}
