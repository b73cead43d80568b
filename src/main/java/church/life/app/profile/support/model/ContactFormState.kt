/*
 * Pairs a contact form's entered fields with the send button's phase. A default instance has every
 * field null and the button in Default.
 */
package church.life.app.profile.support.model

data class ContactFormState(
    val formState: FormState = FormState(),
    val sendButtonState: SendButtonState = SendButtonState.Default,
) {
    sealed class SendButtonState {
        object Default : SendButtonState()

        object Loading : SendButtonState()

        object Saved : SendButtonState()
    }

    data class FormState(
        val name: String? = null,
        val email: String? = null,
        val message: String? = null,
    )
}
