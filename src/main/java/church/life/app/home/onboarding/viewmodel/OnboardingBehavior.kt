/*
 * Two fixed onboarding modes; sealed, so a `when` over them is exhaustive.
 */
package church.life.app.home.onboarding.viewmodel

sealed class OnboardingBehavior {
    data object Default : OnboardingBehavior()

    data object SetLifeChurchOnline : OnboardingBehavior()
}
