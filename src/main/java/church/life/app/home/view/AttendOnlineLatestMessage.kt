package church.life.app.home.view

import android.content.Context
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.loadChurchOnlineUrlWithAuth

// Load the authenticated Church Online URL, then handle the attend-online tap for the latest message
internal suspend fun attendOnlineLatestMessage(context: Context) {
    // Must finish before the tap is handled, so the click reads the freshly loaded authenticated
    // URL.
    AppViewModel.model.loadChurchOnlineUrlWithAuth()
    context.onAttendOnlineClick("Latest Message")
}
