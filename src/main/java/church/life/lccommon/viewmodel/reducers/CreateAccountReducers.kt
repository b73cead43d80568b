package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.CreateAccountState

fun StateManager.setCreateAccountPassword(password: String?) {
    state = state.copy(createAccount = state.createAccount.copy(password = password))
}

fun StateManager.resetCreateAccountPassword() {
    state = state.copy(createAccount = CreateAccountState())
}
