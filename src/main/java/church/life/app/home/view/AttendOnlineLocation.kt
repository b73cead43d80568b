package church.life.app.home.view

import android.content.Context
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.loadChurchOnlineUrlWithAuth

// Load the authenticated Church Online URL, then handle the attend-online tap for the location
internal suspend fun attendOnlineLocation(context: Context) {
    // Awaited first so the location click uses the freshly loaded authenticated URL.
    AppViewModel.model.loadChurchOnlineUrlWithAuth()
    context.onAttendOnlineClick("Location")
}
