/*
 * Runs the message-notes tap on the shared view model, then reads the resulting loading state to
 * either open the notes at the events URL or post a localized error; any other state does nothing.
 */
package church.life.app.home.view

import android.content.Context
import church.life.app.R
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.media.MessageNoteLoadingState
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.appstate.youVersionEventsUrl
import church.life.lccommon.viewmodel.events.onMessageNotesTap

// Load notes for the latest message, then open them or post an error message
internal suspend fun messageNotesLatestMessage(context: Context) {
    AppViewModel.model.onMessageNotesTap()
    // The state is read only after the suspend tap call returns, so the branch sees whatever that
    // call left in the state flow.
    when (AppViewModel.model.stateFlow.value.media.messageNotesLoadingState) {
        MessageNoteLoadingState.SUCCESS -> {
            context.onMessageNotesClick(
                AppViewModel.model.stateFlow.value.youVersionEventsUrl
            )
        }
        MessageNoteLoadingState.ERROR -> {
            MessageUtil.postError(
                context.getString(R.string.my_media_message_notes_error_title),
                context.getString(R.string.my_media_message_notes_error_description),
            )
        }
        else -> {}
    }
}
