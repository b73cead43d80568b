/*
 * The modes are data objects, so each one's toString is its bare name, such as "NoSkipAbility",
 * and that is the string the screens compare.
 */
package church.life.app.profile.privacy.model

/**
 * How the privacy check may be left: Default allows back, NoSkipAbility hides back, and
 * CanAgreeLater also offers "maybe later". Passed between screens by its toString().
 */
sealed class PrivacyPolicyScreenMode {
    data object Default : PrivacyPolicyScreenMode()
    data object NoSkipAbility : PrivacyPolicyScreenMode()
    data object CanAgreeLater : PrivacyPolicyScreenMode()
}
