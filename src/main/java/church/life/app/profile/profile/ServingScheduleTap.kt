/*
 * Handles a serving schedule tap: it gets a URL string from the shared view model, opens it
 * through Intents.launchUrl, then records a profile-screen button tap.
 */
package church.life.app.profile.profile

import android.content.Context
import android.net.Uri
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.events.onServingScheduleTap

suspend fun servingScheduleTap(context: Context) {
    val response = AppViewModel.model.onServingScheduleTap()
    Intents.launchUrl(context, Uri.parse(response), true)
    // Tracking runs only after the request and the launch both finish; an exception in either one
    // skips it.
    TrackingUtil.trackButtonTap(TrackingScreen.PROFILE, "Serving Schedule")
}
