/*
 * Pairs a text field's value with its validity state and optional error message.
 */
package church.life.app.giving.model

data class InputWrapper(
    val value: String = "",
    val validState: ValidTextFieldState = ValidTextFieldState.DEFAULT,
    val errorMessage: String? = null
)
