/*
 * Holds one password input with a separate result for each of four rules, each starting at
 * Default, plus flags for showing errors and overall validity.
 */
package church.life.app.account.model

import church.life.app.giving.model.InputWrapper

data class CreatePasswordUIState(
    val password: InputWrapper = InputWrapper(""),
    val hasAtLeast8CharsState: PasswordValidationState = PasswordValidationState.Default,
    val hasAtLeastOneSpecialCharState: PasswordValidationState = PasswordValidationState.Default,
    val hasAtLeastOneNumberState: PasswordValidationState = PasswordValidationState.Default,
    val hasAtLeastOneLetterState: PasswordValidationState = PasswordValidationState.Default,
    val showValidationError: Boolean = false,
    val isPasswordValid: Boolean = false,
)
