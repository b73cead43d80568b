/*
 * Stores or clears the password entered during account creation by forwarding it to the state
 * manager. A null password is passed through unchanged.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.resetCreateAccountPassword
import church.life.lccommon.viewmodel.reducers.setCreateAccountPassword

fun CommonViewModel.resetCreateAccountPassword() {
    stateManager.resetCreateAccountPassword()
}

fun CommonViewModel.updateCreateAccountPassword(password: String?) {
    stateManager.setCreateAccountPassword(password)
}
