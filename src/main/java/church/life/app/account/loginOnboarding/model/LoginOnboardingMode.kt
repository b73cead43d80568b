/*
 * Two onboarding screen modes, passed between screens by name.
 */
package church.life.app.account.loginOnboarding.model

sealed class LoginOnboardingMode {
    data object Default: LoginOnboardingMode()
    data object WithMaybeLaterButton: LoginOnboardingMode()
}
