/*
 * Runs an email sign-up and login flow across several screens (account, log in, confirm email,
 * enter name, create password) and also offers Google and Facebook login, all kept in one
 * AccountModel StateFlow. Field-change handlers replace one InputWrapper with a DEFAULT, VALID or
 * INVALID state. Continue handlers validate the fields and then either move to another screen or
 * post an ErrorEvent. changeScreen is the place where isLoading is cleared, and each path here
 * that sets isLoading later calls it on success and on failure. The create-password text lives in
 * AppViewModel's app state: each change is written there first and then copied into
 * createPasswordUIState by updateCreatePasswordState.
 */
package church.life.app.account.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.R
import church.life.app.account.model.AccountModel
import church.life.app.account.model.AccountScreen
import church.life.app.account.model.CreatePasswordUIState
import church.life.app.account.model.PasswordValidationState
import church.life.app.extensions.isValidEmail
import church.life.app.giving.model.ErrorEvent
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.model.ValidTextFieldState
import church.life.app.util.AccountUtil
import church.life.app.util.PrivacyUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.Connection
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.utmData
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.events.resetCreateAccountPassword
import church.life.lccommon.viewmodel.events.updateCreateAccountPassword
import com.auth0.android.authentication.AuthenticationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountLoginViewModel : ViewModel() {

    /**
     * Created on first access; every handler reads and writes through this one flow.
     */
    private val _state by lazy {
        MutableStateFlow(AccountModel())
    }
    /**
     * Read-only view for the UI; only this class can change the model.
     */
    val state: StateFlow<AccountModel>
        get() = _state

    /**
     * Back goes up one step: CONFIRM_EMAIL and LOG_IN go to ACCOUNT, ENTER_NAME goes to
     * CONFIRM_EMAIL, and CREATE_PASSWORD goes to ENTER_NAME. On ACCOUNT the caller's callback
     * decides what to do, and any other screen falls back to ACCOUNT. Each move also clears
     * isLoading through changeScreen.
     */
    fun onBackClick(onNoBackState: () -> Unit) {
        when (_state.value.screen) {
            AccountScreen.CONFIRM_EMAIL,
            AccountScreen.LOG_IN -> {
                changeScreen(AccountScreen.ACCOUNT)
            }

            AccountScreen.ENTER_NAME -> {
                changeScreen(AccountScreen.CONFIRM_EMAIL)
            }

            AccountScreen.ACCOUNT -> {
                onNoBackState()
            }

            AccountScreen.CREATE_PASSWORD -> {
                changeScreen(AccountScreen.ENTER_NAME)
            }

            else -> {
                changeScreen(AccountScreen.ACCOUNT)
            }
        }
    }

    /**
     * A valid email runs the account lookup only after the privacy check. A malformed but
     * non-empty email gets the same email_required error as an empty one.
     */
    fun onContinueClick(context: Context) {
        if (_state.value.email.value.isValidEmail()) {
            PrivacyUtil.executeAfterPrivacyCheck(context) {
                _state.update { it.copy(isLoading = true) }
                // The result chooses the next screen. A null response, or one whose exists is not
                // true, goes to CONFIRM_EMAIL, the path for a new account.
                AccountUtil.checkAccountExists(_state.value.email.value) { response ->
                    changeScreen(
                        if (response?.exists == true) {
                            AccountScreen.LOG_IN
                        } else {
                            AccountScreen.CONFIRM_EMAIL
                        }
                    )
                }
            }
        } else {
            _state.update {
                it.copy(
                    email = _state.value.email.copy(validState = ValidTextFieldState.INVALID),
                    errorEvent = ErrorEvent(resId = R.string.email_required)
                )
            }
        }
    }

    fun onConfirmEmailContinueClick() {
        if (_state.value.confirmEmail.value == _state.value.email.value) {
            changeScreen(AccountScreen.ENTER_NAME)
        } else {
            _state.update {
                it.copy(
                    confirmEmail = _state.value.confirmEmail.copy(validState = ValidTextFieldState.INVALID),
                    errorEvent = ErrorEvent(resId = R.string.email_not_match_error)
                )
            }
        }
    }

    /**
     * Only emptiness is checked, so a name made only of spaces passes. Each empty field is flagged
     * on its own, then one shared error is posted.
     */
    fun onEnterNameContinueClick() {
        if (_state.value.firstName.value.isNotEmpty() && _state.value.lastName.value.isNotEmpty()) {
            changeScreen(AccountScreen.CREATE_PASSWORD)
        } else {
            if (_state.value.firstName.value.isEmpty()) {
                _state.update { it.copy(firstName = _state.value.firstName.copy(validState = ValidTextFieldState.INVALID)) }
            }
            if (_state.value.lastName.value.isEmpty()) {
                _state.update { it.copy(lastName = _state.value.lastName.copy(validState = ValidTextFieldState.INVALID)) }
            }
            _state.update {
                it.copy(
                    errorEvent = ErrorEvent(resId = R.string.name_required_error)
                )
            }
        }
    }

    /**
     * Compared against the email as it is now. Editing the email later does not recompute this
     * state.
     */
    fun onConfirmEmailChange(value: String) {
        val state = if (value.isEmpty()) {
            ValidTextFieldState.DEFAULT
        } else {
            if (value == _state.value.email.value) {
                ValidTextFieldState.VALID
            } else {
                ValidTextFieldState.INVALID
            }
        }
        _state.update {
            it.copy(
                confirmEmail = InputWrapper(
                    value = value,
                    validState = state
                )
            )
        }
    }

    /**
     * Only checks that a password was typed. The real credential check happens in logIn.
     */
    fun onLogInContinueClick(onLoggedIn: () -> Unit) {
        if (_state.value.password.value.isNotEmpty()) {
            logIn(onLoggedIn)
        } else {
            _state.update {
                it.copy(
                    password = _state.value.password.copy(validState = ValidTextFieldState.INVALID),
                    errorEvent = ErrorEvent(resId = R.string.password_required_error)
                )
            }
        }
    }

    /**
     * Success and failure both return to ACCOUNT, which also clears the loading flag set in
     * onLoginStarted. A failure carries its exception into errorEvent for display.
     */
    fun onContinueWithGoogleClick(activity: Activity, onLoggedIn: () -> Unit) {
        AccountUtil.loginAfterPrivacyCheck(
            activity = activity,
            connection = Connection.GOOGLE,
            onLoggedIn = {
                changeScreen(AccountScreen.ACCOUNT)
                onLoggedIn()
            },
            onLoginFailed = { exception ->
                changeScreen(AccountScreen.ACCOUNT)
                _state.update { it.copy(errorEvent = ErrorEvent(exception = exception)) }
            },
            onLoginStarted = {
                _state.update { it.copy(isLoading = true) }
            }
        )
    }

    /**
     * Same callback wiring as the Google flow, with the Facebook connection.
     */
    fun onContinueWithFacebookClick(activity: Activity, onLoggedIn: () -> Unit) {
        AccountUtil.loginAfterPrivacyCheck(
            activity = activity,
            connection = Connection.FACEBOOK,
            onLoggedIn = {
                changeScreen(AccountScreen.ACCOUNT)
                onLoggedIn()
            },
            onLoginFailed = { exception ->
                changeScreen(AccountScreen.ACCOUNT)
                _state.update { it.copy(errorEvent = ErrorEvent(exception = exception)) }
            },
            onLoginStarted = {
                _state.update { it.copy(isLoading = true) }
            }
        )
    }

    /**
     * The app state must be updated before the recompute, because updateCreatePasswordState reads
     * the password rules from there. Passing the current showValidationError keeps unmet rules
     * neutral while typing until a failed continue has turned errors on.
     */
    fun onCreatePasswordChange(value: String) {
        AppViewModel.model.updateCreateAccountPassword(value)
        updateCreatePasswordState(_state.value.createPasswordUIState.showValidationError)
    }

    /**
     * isPasswordValid is the value copied in by the last updateCreatePasswordState call, not a
     * fresh check.
     */
    fun onCreatePasswordContinueClick(onLoggedIn: () -> Unit) {
        if (_state.value.createPasswordUIState.isPasswordValid) {
            createAccountForUser(onLoggedIn)
        } else {
            _state.update {
                it.copy(
                    createPasswordUIState = it.createPasswordUIState.copy(
                        showValidationError = true
                    ),
                    errorEvent = ErrorEvent(resId = R.string.error_enter_valid_password)
                )
            }
            // Recomputes with errors on, so each unmet rule now shows Invalid instead of Default.
            updateCreatePasswordState(true)
        }
    }

    /**
     * Clears both the app-state password and the local UI state, so reopening the screen starts
     * blank with errors hidden.
     */
    fun onCreatePasswordScreenClosed() {
        AppViewModel.model.resetCreateAccountPassword()
        _state.update {
            it.copy(
                createPasswordUIState = CreatePasswordUIState()
            )
        }
    }

    /**
     * An empty name goes back to DEFAULT, so the field is not flagged while the user clears it.
     * Any other value is VALID.
     */
    fun onFirstNameChange(value: String) {
        val state = if (value.isEmpty()) {
            ValidTextFieldState.DEFAULT
        } else {
            if (value.isNotEmpty()) {
                ValidTextFieldState.VALID
            } else {
                ValidTextFieldState.INVALID
            }
        }
        _state.update {
            it.copy(
                firstName = InputWrapper(
                    value = value,
                    validState = state
                )
            )
        }
    }

    fun onLastNameChange(value: String) {
        val state = if (value.isEmpty()) {
            ValidTextFieldState.DEFAULT
        } else {
            if (value.isNotEmpty()) {
                ValidTextFieldState.VALID
            } else {
                ValidTextFieldState.INVALID
            }
        }
        _state.update {
            it.copy(
                lastName = InputWrapper(
                    value = value,
                    validState = state
                )
            )
        }
    }

    /**
     * Validated live on every keystroke, so the field can show INVALID before Continue is pressed.
     */
    fun onEmailChange(value: String) {
        val state = if (value.isEmpty()) {
            ValidTextFieldState.DEFAULT
        } else {
            if (value.isValidEmail()) {
                ValidTextFieldState.VALID
            } else {
                ValidTextFieldState.INVALID
            }
        }
        _state.update {
            it.copy(
                email = InputWrapper(
                    value = value,
                    validState = state
                )
            )
        }
    }

    /**
     * Same empty-to-DEFAULT, otherwise VALID mapping as the name fields.
     */
    fun onPasswordChange(value: String) {
        val state = if (value.isEmpty()) {
            ValidTextFieldState.DEFAULT
        } else {
            if (value.isNotEmpty()) {
                ValidTextFieldState.VALID
            } else {
                ValidTextFieldState.INVALID
            }
        }
        _state.update {
            it.copy(
                password = InputWrapper(
                    value = value,
                    validState = state
                )
            )
        }
    }

    // Switching screens also ends any loading state
    private fun changeScreen(newScreen: AccountScreen) {
        _state.update { it.copy(screen = newScreen, isLoading = false) }
    }

    /**
     * Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared. All values
     * are read from the state when the call starts.
     */
    private fun createAccountForUser(onLoggedIn: () -> Unit) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        val attributes = HashMap<String, String>()
        // UTM tracking data is flattened into string attributes. When there is none, the account
        // is created with an empty map.
        TrackingUtil.utmData?.toMap()?.also {
            it.forEach { (key, value) ->
                attributes[key] = value.toString()
            }
        }
        try {
            AccountUtil.createAccount(
                _state.value.email.value,
                _state.value.createPasswordUIState.password.value,
                _state.value.firstName.value,
                _state.value.lastName.value,
                attributes
            )
            // Clears isLoading before handing control to the caller's callback.
            changeScreen(AccountScreen.CREATE_PASSWORD)
            onLoggedIn()
        } catch (ex: Exception) {
            // An existing account sends the user to LOG_IN with the same email already filled in.
            // Any other failure stays on CREATE_PASSWORD.
            if (ex is AuthenticationException && ex.getCode() == "user_exists") {
                changeScreen(AccountScreen.LOG_IN)
            } else {
                //show create password screen with errors
                changeScreen(AccountScreen.CREATE_PASSWORD)
            }
            // Posted after the screen change, so the error belongs to the screen that is now
            // showing.
            _state.update { it.copy(errorEvent = ErrorEvent(exception = ex)) }
        }
    }

    /**
     * Sets isLoading and reaches changeScreen(LOG_IN) on both outcomes, so loading never stays on.
     * A failure also marks the password field invalid.
     */
    private fun logIn(onLoggedIn: () -> Unit) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        try {
            AccountUtil.login(_state.value.email.value, _state.value.password.value)
            changeScreen(AccountScreen.LOG_IN)
            onLoggedIn()
        } catch (ex: Exception) {
            //show error for failed login
            changeScreen(AccountScreen.LOG_IN)
            _state.update {
                it.copy(
                    password = _state.value.password.copy(validState = ValidTextFieldState.INVALID),
                    errorEvent = ErrorEvent(exception = ex)
                )
            }
        }
    }

    /**
     * Each rule maps to Valid when met, Invalid when unmet and showErrors is true, and Default
     * otherwise. For example, "abc" with showErrors false gives letter Valid, 8-chars Default and
     * number Default; with showErrors true, 8-chars and number become Invalid. Note that a fully
     * valid password sets the field to DEFAULT, not VALID.
     */
    private fun updateCreatePasswordState(showErrors: Boolean) {
        // Casts the shared app state to AppState. This throws if the state is of some other type.
        val createAccountAppModel = (AppViewModel.model.stateFlow.value as AppState).createAccount
        val isPasswordValid = createAccountAppModel.isPasswordValid
        val passwordState = if (isPasswordValid) ValidTextFieldState.DEFAULT else if (showErrors) {
            ValidTextFieldState.INVALID
        } else {
            ValidTextFieldState.DEFAULT
        }

        val passwordHas8Chars =
            if (createAccountAppModel.passwordHasAtLeast8Chars) PasswordValidationState.Valid
            else if (showErrors) PasswordValidationState.Invalid
            else PasswordValidationState.Default

        val passwordHasAtLeastOneSpecialChar =
            if (createAccountAppModel.passwordHasAtLeastOneSpecialChar) PasswordValidationState.Valid
            else if (showErrors) PasswordValidationState.Invalid
            else PasswordValidationState.Default

        val passwordHasAtLeastOneNumber =
            if (createAccountAppModel.passwordHasAtLeastOneNumber) PasswordValidationState.Valid
            else if (showErrors) PasswordValidationState.Invalid
            else PasswordValidationState.Default

        val passwordHasAtLeastOneLetter =
            if (createAccountAppModel.passwordHasAtLeastOneLetter) PasswordValidationState.Valid
            else if (showErrors) PasswordValidationState.Invalid
            else PasswordValidationState.Default

        _state.update {
            it.copy(
                createPasswordUIState = it.createPasswordUIState.copy(
                    password = InputWrapper(
                        value = createAccountAppModel.password ?: "",
                        validState = passwordState
                    ),
                    hasAtLeast8CharsState = passwordHas8Chars,
                    hasAtLeastOneSpecialCharState = passwordHasAtLeastOneSpecialChar,
                    hasAtLeastOneNumberState = passwordHasAtLeastOneNumber,
                    hasAtLeastOneLetterState = passwordHasAtLeastOneLetter,
                    isPasswordValid = isPasswordValid
                )
            )
        }
    }
}
