/*
 * Backs a profile-editing screen by copying the signed-in user's fields and location from the
 * shared AppViewModel state into a local EditProfileState, which the screen then overwrites as the
 * user types. On save it validates the fields, sends profile fields only when they differ from the
 * shared user, uploads any newly picked avatar, and then asks the screen to close. One-off actions
 * such as dialogs, pickers, errors and closing go out through the UiEvent SharedFlow. Field values
 * and the save button's Default, Loading and Saved phases live in the StateFlow.
 */
package church.life.app.profile.edit.viewmodel

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.extensions.compressAndSaveToFile
import church.life.app.extensions.currentAge
import church.life.app.extensions.isValidEmail
import church.life.app.extensions.toEpochMilliseconds
import church.life.app.profile.edit.model.EditProfileState
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.updateUser
import church.life.lccommon.viewmodel.events.uploadAvatar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

class EditProfileViewModel : ViewModel() {

    private val _state by lazy { MutableStateFlow(EditProfileState()) }
    val state: StateFlow<EditProfileState>
        get() = _state

    /**
     * Built with no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped rather than delivered later, and emit suspends until current collectors take it.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Both observers run for the ViewModel's lifetime and write into the same state through copy,
     * so each one changes only its own part of userState.
     */
    init {
        observeProfileData()
        observeMyLocation()
    }

    private fun observeMyLocation() {
        viewModelScope.launch {
            // Only the location field is replaced here, so text the user has already typed
            // survives a location change.
            AppViewModel.model.stateFlow.map { it.getMyLocation() }.distinctUntilChanged().collect { myLocation ->
                _state.value = _state.value.copy(userState = _state.value.userState.copy(location = myLocation))
            }
        }
    }

    private fun observeProfileData() {
        viewModelScope.launch {
            // The comparator returns true when the listed fields are equal, which skips the
            // emission, so changes to other user fields don't reset the form. Any emission that
            // does pass replaces all six fields, dropping unsaved edits, and puts the save button
            // back to Default.
            AppViewModel.model.stateFlow.map { it.account.user }
                // Only react when one of the fields shown on this screen changes
                .distinctUntilChanged { old, new ->
                    old?.avatarUrl == new?.avatarUrl &&
                            old?.firstName == new?.firstName &&
                            old?.lastName == new?.lastName &&
                            old?.birthDate == new?.birthDate &&
                            old?.email == new?.email &&
                            old?.phoneNumber == new?.phoneNumber
                }
                .collect { user ->

                    _state.value = _state.value.copy(
                        userState = _state.value.userState.copy(
                            avatarUrl = user?.avatarUrl,
                            firstName = user?.firstName,
                            lastName = user?.lastName,
                            birthDate = try {
                                // The stored string is parsed as an ISO date such as "1990-05-17",
                                // and an unparsable value leaves the birth date empty instead of
                                // failing the collector.
                                user?.birthDate?.let(LocalDate::parse)
                            } catch (ex: IllegalArgumentException) {
                                null
                            },
                            email = user?.email,
                            phoneNumber = user?.phoneNumber?.number
                        ),
                        saveButtonState = EditProfileState.SaveButtonState.Default
                    )

                }
        }
    }

    sealed class UiEvent {
        data object ShowSetProfilePictureModal : UiEvent()
        data object ShowFirstNameError : UiEvent()
        data object ShowLastNameError : UiEvent()
        data object ShowEmailError : UiEvent()
        data object ShowDeleteAccountDialog : UiEvent()
        data object ShowChangeMyLocationModal : UiEvent()
        data object CloseScreen : UiEvent()

        data object ShowDatePicker : UiEvent()
        data object ShowConfirmBirthDateDialog : UiEvent()
    }

    fun onEditAvatarClick() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.ShowSetProfilePictureModal)
        }
    }

    /**
     * The setters store raw input with no checks, because validation happens only in onSaveClick.
     */
    fun onFirstNameChanged(firstName: String) {
        _state.value = _state.value.copy(userState = _state.value.userState.copy(firstName = firstName))
    }

    fun onLastNameChanged(lastName: String) {
        _state.value = _state.value.copy(userState = _state.value.userState.copy(lastName = lastName))
    }

    fun onEmailChanged(email: String) {
        _state.value = _state.value.copy(userState = _state.value.userState.copy(email = email))
    }

    fun onPhoneChanged(phone: String) {
        _state.value = _state.value.copy(userState = _state.value.userState.copy(phoneNumber = phone))
    }

    /**
     * The bitmap is held only in memory until save, and avatarUrl keeps the old image until the
     * shared user state changes.
     */
    fun onAvatarImageChanged(avatarBitmap: Bitmap) {
        _state.value = _state.value.copy(userState = _state.value.userState.copy(newAvatarBitmap = avatarBitmap))
    }

    fun onDeleteAccountClick() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.ShowDeleteAccountDialog)
        }
    }

    fun onChangeLocationClick() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.ShowChangeMyLocationModal)
        }
    }

    fun onBirthDateClick() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.ShowDatePicker)
        }
    }

    fun onBirthDateChanged(localDate: LocalDate) {
        _state.value = _state.value.copy(userState = _state.value.userState.copy(birthDate = localDate))
    }

    /**
     * Checks run in order and stop at the first failure, which emits one event. For example, a
     * birth date giving age 10 with checkAge true shows the confirm dialog before the names are
     * checked, and a null birth date skips the age check.
     */
    fun onSaveClick(context: Context, checkAge: Boolean) {

        val birthDate = _state.value.userState.birthDate
        val age = birthDate?.currentAge()

        // Very young ages are probably a typo, so ask the user to confirm first
        if (checkAge && age != null && age < CONFIRM_DATE_FOR_AGE_UNDER) {
            viewModelScope.launch {
                _eventFlow.emit(UiEvent.ShowConfirmBirthDateDialog)
            }
            return
        }

        val firstName = state.value.userState.firstName
        if (firstName.isNullOrEmpty()) {
            viewModelScope.launch {
                _eventFlow.emit(UiEvent.ShowFirstNameError)
            }
            return
        }

        val lastName = state.value.userState.lastName
        if (lastName.isNullOrEmpty()) {
            viewModelScope.launch {
                _eventFlow.emit(UiEvent.ShowLastNameError)
            }
            return
        }

        val email = state.value.userState.email
        // A null email passes, so only an entered email is checked for format.
        if (email != null && !email.isValidEmail()) {
            viewModelScope.launch {
                _eventFlow.emit(UiEvent.ShowEmailError)
            }
            return
        }

        saveUserData(context)
    }

    /**
     * Fields are read before the button switches to Loading, so the values sent are the ones
     * present when save began.
     */
    private fun saveUserData(context: Context) {
        viewModelScope.launch {

            val firstName = _state.value.userState.firstName
            val lastName = _state.value.userState.lastName
            val birthDate = _state.value.userState.birthDate
            val phoneNumber = _state.value.userState.phoneNumber
            val email = _state.value.userState.email
            val newAvatarBitmap = _state.value.userState.newAvatarBitmap

            _state.value = _state.value.copy(saveButtonState = EditProfileState.SaveButtonState.Loading)

            try {

                // The update call is skipped when nothing differs from the shared user, so a save
                // with only a new avatar just uploads the image.
                if (shouldUpdateUser(firstName, lastName, birthDate, email, phoneNumber)) {
                    // Birth date is sent as epoch seconds
                    AppViewModel.model.updateUser(
                        firstName,
                        lastName,
                        email,
                        birthDate?.toEpochMilliseconds()?.div(1000),
                        phoneNumber
                    )
                }

                // The bitmap is compressed to a file whose bytes are uploaded under that file's
                // name, and the file is deleted afterwards. If compression yields null, the upload
                // is skipped and the save still counts as done.
                newAvatarBitmap?.let { avatarBitmap ->
                    avatarBitmap.compressAndSaveToFile(context, "avatar.jpg")?.let { avatarFile ->
                        AppViewModel.model.uploadAvatar(avatarFile.name, avatarFile.readBytes())
                        avatarFile.delete()
                    }
                }

                _state.value = _state.value.copy(saveButtonState = EditProfileState.SaveButtonState.Saved)
                // The short pause lets the Saved state show before the screen is asked to close.
                delay(200)

                _eventFlow.emit(UiEvent.CloseScreen)
            } catch (e: Throwable) {
                // Any failure shows an error and returns the button to Default so the user can
                // retry, though a profile update made before a failing avatar upload has already
                // been sent.
                MessageUtil.postError("There was a problem.", "Please try again or contact support.\n\n" + e.message)
                _state.value = _state.value.copy(saveButtonState = EditProfileState.SaveButtonState.Default)
            }
        }
    }

    private fun shouldUpdateUser(
        firstName: String?, lastName: String?, birthDate: LocalDate?, email: String?, phoneNumber: String?
    ): Boolean {

        val user = AppViewModel.model.stateFlow.value.account.user

        val oldFirstName = user?.firstName
        val oldLastName = user?.lastName
        val oldBirthDate = try {
            user?.birthDate?.let(LocalDate::parse)
        } catch (ex: IllegalArgumentException) {
            null
        }
        val oldEmail = user?.email
        val oldPhoneNumber = user?.phoneNumber?.number

        // Birth dates are compared as strings, so two nulls both become "null" and count as
        // unchanged. The phone is compared against the shared user's number field, matching the
        // way the form is filled.
        return firstName != oldFirstName || lastName != oldLastName || birthDate.toString() != oldBirthDate.toString() || email != oldEmail || phoneNumber != oldPhoneNumber
    }

    /**
     * Answering no reopens the date picker so the user can correct the date.
     */
    fun onConfirmDateNoClick() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.ShowDatePicker)
        }
    }

    /**
     * Answering yes reruns the save with the age check off, while the name and email checks still
     * apply.
     */
    fun onConfirmDateYesClick(context: Context) {
        onSaveClick(context, false)
    }

    companion object {
        /**
         * Ages 0 through 11 trigger the confirmation dialog, and an age of exactly 12 does not.
         */
        private const val CONFIRM_DATE_FOR_AGE_UNDER = 12
    }

}
