/*
 * The three results one password rule can show.
 */
package church.life.app.account.model

sealed class PasswordValidationState {
    /**
     * Starting value of every rule.
     */
    data object Default : PasswordValidationState()

    data object Invalid : PasswordValidationState()

    data object Valid : PasswordValidationState()
}
