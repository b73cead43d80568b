/*
 * Backs a contact form screen by keeping the form fields and send-button status in a StateFlow and
 * pushing one-off screen events through a SharedFlow. On creation it prefills name and email from
 * the current account in AppViewModel.model. Text callbacks copy each edit into the state.
 * onSendClick checks name, email and message in that order, emits only the first failing error,
 * and starts the send only when all three pass.
 */
package church.life.app.profile.support.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.extensions.isValidEmail
import church.life.app.profile.support.model.ContactFormState
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.mailer.ContactEmailType
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.events.onContactFormSendTap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ContactFormViewModel(
    val contactEmailType: ContactEmailType,
    val location: SharedLocation?
) : ViewModel() {

    /**
     * These are emitted with emit on a MutableSharedFlow with no replay, so only collectors active
     * at that moment receive them.
     */
    sealed class UiEvent {
        object CloseScreen : UiEvent()
        object ShowNameError : UiEvent()
        object ShowEmailError : UiEvent()
        object ShowMessageBodyError : UiEvent()
    }

    /**
     * Because this when is used as an expression, it must stay exhaustive, so a new
     * ContactEmailType value needs a branch here.
     */
    val headerTitle: String
        get() = when (contactEmailType) {
            ContactEmailType.APP_CONTACT -> "Contact Us"
            ContactEmailType.APP_SUPPORT -> "Contact Support"
        }
    private val _state: MutableStateFlow<ContactFormState> by lazy {
        MutableStateFlow(ContactFormState())
    }
    val state: StateFlow<ContactFormState>
        get() = _state
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()

    init {
        setInitialState()
    }

    /**
     * The fields are read before the button switches to Loading, and null fields are sent as empty
     * strings. On success the button shows Saved for 200 ms before CloseScreen. Any Throwable from
     * the call posts an error and resets the button to Default so the user can tap again.
     */
    private fun sendContactEmail() {
        viewModelScope.launch {
            val name = state.value.formState.name
            val email = state.value.formState.email
            val message = state.value.formState.message

            _state.value = state.value.copy(sendButtonState = ContactFormState.SendButtonState.Loading)
            try {
                AppViewModel.model.onContactFormSendTap(name = name ?: "",
                    email = email ?: "", message = message ?: "", type = contactEmailType, location = location)
                _state.value = state.value.copy(sendButtonState = ContactFormState.SendButtonState.Saved)
                delay(200)
                _eventFlow.emit(UiEvent.CloseScreen)
            } catch (t: Throwable) {
                MessageUtil.postError("Something Went Wrong", "Something went wrong as we were sending your message. Please try again later today or email us at app-support@contact.example.")
                _state.value = state.value.copy(sendButtonState = ContactFormState.SendButtonState.Default)
            }
        }
    }

    /**
     * Either value may be null when no user is signed in, which leaves the field for validation to
     * reject.
     */
    private fun setInitialState() {
        viewModelScope.launch {
            val appState = AppViewModel.model.stateFlow.value
            _state.value = state.value.copy(formState = state.value.formState.copy(name = appState.account.user?.fullName, email = appState.account.user?.email))
        }
    }

    /**
     * Each edit replaces the whole state with a copy, leaving the other fields unchanged.
     */
    fun onEmailChanged(email: String) {
        _state.value = state.value.copy(formState = state.value.formState.copy(email = email))
    }

    fun onMessageChanged(message: String) {
        _state.value = state.value.copy(formState = state.value.formState.copy(message = message))
    }

    fun onNameChanged(name: String) {
        _state.value = state.value.copy(formState = state.value.formState.copy(name = name))
    }

    fun onSendClick() {
        val name = state.value.formState.name
        if (name.isNullOrEmpty()) {
            viewModelScope.launch {
                _eventFlow.emit(UiEvent.ShowNameError)
            }
            return
        }
        val email = state.value.formState.email
        // A null email is rejected before isValidEmail is called on it.
        if (email == null || !email.isValidEmail()) {
            viewModelScope.launch {
                _eventFlow.emit(UiEvent.ShowEmailError)
            }
            return
        }
        val message = state.value.formState.message
        if (message.isNullOrEmpty()) {
            viewModelScope.launch {
                _eventFlow.emit(UiEvent.ShowMessageBodyError)
            }
            return
        }
        // This line is reached only after all three checks pass.
        sendContactEmail()
    }
}
