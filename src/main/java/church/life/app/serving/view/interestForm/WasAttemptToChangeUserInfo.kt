package church.life.app.serving.view.interestForm

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits 1.5 seconds, then marks that the user attempted to change their info.
 */
suspend fun waitAndMarkAttemptToChangeUserInfo(wasAttemptToChangeUserInfo: MutableState<Boolean>) {
    // delay is cancellable; if the coroutine is cancelled while waiting, the flag stays unchanged.
    delay(1500L)

    wasAttemptToChangeUserInfo.value = true
}
