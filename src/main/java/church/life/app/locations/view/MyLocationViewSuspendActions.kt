/*
 * Both functions await suspend calls on the shared AppViewModel.model. One finishes
 * loadChurchOnlineUrlWithAuth before calling onAttendOnlineClick, and the other updates the
 * preferred campus and reports failures through MessageUtil instead of throwing.
 */
package church.life.app.locations.view

import android.content.Context
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.events.loadChurchOnlineUrlWithAuth
import church.life.lccommon.viewmodel.events.updatePreferredCampus

/** Bridges compose UI callbacks to AppViewModel singleton + suspend APIs. */
suspend fun attendOnlineAfterLoad(context: Context, location: SharedLocation, trackingScreen: TrackingScreen) {
    val model = AppViewModel.model
    // A failure here propagates to the caller and skips onAttendOnlineClick.
    model.loadChurchOnlineUrlWithAuth()
    onAttendOnlineClick(context, location, trackingScreen)
}
suspend fun updatePreferredCampusFromDialog(guid: String) {
    try {
        val model = AppViewModel.model
        model.updatePreferredCampus(guid)
    } catch (e: Throwable) {
        MessageUtil.postError(e)
    }
}
