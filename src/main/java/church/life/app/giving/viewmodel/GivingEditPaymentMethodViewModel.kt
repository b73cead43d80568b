package church.life.app.giving.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.giving.model.EditPaymentMethodState
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.isNicknameEnabled
import church.life.lccommon.viewmodel.events.onUpdatePaymentMethod
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * Manages the editing of a [GivingPaymentMethod] in the Giving module.
 */
class GivingEditPaymentMethodViewModel constructor(val paymentMethod: GivingPaymentMethod) :
    ViewModel() {

    companion object {
        /* The maximum number of characters allowed in a nickname */
        const val MAX_NICKNAME_LENGTH = 32
    }

    /**
     * Represents possible events that the UI can handle.
     */
    sealed class UiEvent {
        object ShowExpirationError : UiEvent()
        object ShowNicknameError : UiEvent()
        object CloseScreen : UiEvent()
    }

    /* Returns true if the PaymentMethod has an expiration date */
    val paymentMethodSupportsExpiration: Boolean
        get() = paymentMethod.expirationDate != null

    /* Returns true if the nickname field is invalid, false otherwise */
    val isNameInvalid: Boolean
        get() = _state.value.paymentMethodState.nickname?.let {
            // A null nickname is valid; an empty one or one over 32 characters is not.
            it.length > MAX_NICKNAME_LENGTH || it.isEmpty()
        } ?: false

    /* Returns true if nicknames are enabled in the current app state */
    val isNicknameEnabled: Boolean
        get() = AppViewModel.model.stateFlow.value.isNicknameEnabled

    /* Private mutable StateFlow holding the current state of the UI */
    private val _state by lazy { MutableStateFlow(EditPaymentMethodState()) }

    /* Private mutable SharedFlow for emitting UI events */
    private val _eventFlow = MutableSharedFlow<UiEvent>()

    /* Public state observable for the UI */
    val state: StateFlow<EditPaymentMethodState>
        get() = _state

    /* Public event flow for the UI */
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Initializes the ViewModel and sets the initial state.
     */
    init {
        setInitialState()
    }

    /**
     * Sets the initial state for the UI.
     */
    private fun setInitialState() {
        // Resets the save button to Default whenever the state is initialised.
        _state.value = _state.value.copy(
            paymentMethodState = _state.value.paymentMethodState.copy(
                maskedCardNumber = paymentMethod.maskedCardNumber,
                expiration = paymentMethod.expirationDate,
                nickname = paymentMethod.name,
            ),
            saveButtonState = EditPaymentMethodState.SaveButtonState.Default
        )
    }

    /**
     * Determines if the payment method should be updated based on nickname and expiration date.
     */
    private fun shouldUpdatePaymentMethod(nickname: String?, expiration: String?): Boolean {
        // True when the nickname differs from the stored name.
        val originalNickname = nickname != paymentMethod.name

        // A stored date that LocalDate.parse rejects is treated as absent, so any non-null expiration in the
        // field then counts as a change.
        val originalExpiration = try {
            paymentMethod.expirationDate?.let { LocalDate.parse(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
        // Both sides are compared as strings, so a null on each side renders as "null" and counts
        // as unchanged.
        val isModifiedExpirationDate = "$expiration" != "$originalExpiration"

        return originalNickname || isModifiedExpirationDate
    }

    /**
     * Saves the payment method asynchronously.
     */
    private fun savePaymentMethod() {
        viewModelScope.launch {
            // Captured before the Loading state is set; these are the values that are sent.
            val expiration = _state.value.paymentMethodState.expiration
            val nickname = _state.value.paymentMethodState.nickname

            _state.value = _state.value.copy(
                saveButtonState = EditPaymentMethodState.SaveButtonState.Loading
            )

            if (shouldUpdatePaymentMethod(nickname, expiration)) {
                val success =
                    AppViewModel.model.onUpdatePaymentMethod(paymentMethod, nickname, expiration)
                if (success) {
                    _state.value = _state.value.copy(
                        saveButtonState = EditPaymentMethodState.SaveButtonState.Saved
                    )
                    // Holds the Saved state for 200 ms so it is visible before CloseScreen.
                    delay(200)
                } else {
                    // Failed to update the payment method; reset the save button state
                    _state.value = _state.value.copy(
                        saveButtonState = EditPaymentMethodState.SaveButtonState.Default
                    )
                    // Returns without CloseScreen, so the screen stays open and the user can tap
                    // Save again.
                    return@launch
                }
            } else {
                // Nothing changed, so no update call is made, but the screen still shows Saved and
                // closes.
                _state.value = _state.value.copy(
                    saveButtonState = EditPaymentMethodState.SaveButtonState.Saved
                )
                delay(200)
            }
            _eventFlow.emit(UiEvent.CloseScreen)
        }

    }

    /**
     * Handles changes to the expiration date field.
     */
    fun onExpirationChange(expiration: String?) {
        _state.value = _state.value.copy(
            paymentMethodState = _state.value.paymentMethodState.copy(expiration = expiration)
        )
    }

    /**
     * Handles changes to the nickname field.
     */
    fun onNicknameChange(nickname: String) {
        _state.value = _state.value.copy(
            paymentMethodState = _state.value.paymentMethodState.copy(nickname = nickname)
        )
    }

    /**
     * Handles the save button input.
     */
    fun onSaveClick() {
        when {
            // The expiration check runs first, and the nickname length is checked only when
            // nicknames are enabled.
            paymentMethodSupportsExpiration && _state.value.paymentMethodState.expiration == null -> {
                // The event flow has no replay or buffer, so emit waits for collectors, and the
                // event is lost if none is collecting.
                viewModelScope.launch {
                    _eventFlow.emit(UiEvent.ShowExpirationError)
                }
            }
            isNicknameEnabled -> {
                val nickname = _state.value.paymentMethodState.nickname

                // Only a nickname over MAX_NICKNAME_LENGTH blocks saving here; an empty or null
                // nickname is saved.
                if (nickname != null && nickname.length > MAX_NICKNAME_LENGTH) {
                    viewModelScope.launch {
                        _eventFlow.emit(UiEvent.ShowNicknameError)
                    }
                } else {
                    savePaymentMethod()
                }
            }
            else -> {
                savePaymentMethod()
            }
        }
        // Runs on every Save tap, including ones rejected by validation.
        trackButtonTapForEditPaymentMethod("Save")
    }

    /**
     * Tracks the button tap on the edit payment method screen.
     */
    fun trackButtonTapForEditPaymentMethod(label: String) {
        TrackingUtil.trackButtonTap(TrackingScreen.EDIT_PAYMENT_METHOD, label)
    }
}
