/*
 * Holds the whole account form as one immutable value: the visible screen, each text input, the
 * loading and error flags, and the nested password-creation state.
 */
package church.life.app.account.model

import church.life.app.giving.model.ErrorEvent
import church.life.app.giving.model.InputWrapper

/**
 * Every field has a default, so the no-argument constructor gives an empty starting form, and
 * changes are made through copy().
 */
data class AccountModel(
    val screen: AccountScreen = AccountScreen.ACCOUNT,
    val email: InputWrapper = InputWrapper(""),
    val confirmEmail: InputWrapper = InputWrapper(""),
    val password: InputWrapper = InputWrapper(""),
    val firstName: InputWrapper = InputWrapper(""),
    val lastName: InputWrapper = InputWrapper(""),
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent = ErrorEvent(),
    val createPasswordUIState: CreatePasswordUIState = CreatePasswordUIState(),
)
