/*
 * Adds tap tracking to the cast button: each performClick records a "Cast" tap on the message
 * screen, then lets MediaRouteButton handle the click as before.
 */
package church.life.app.media.view

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/** Tracks input to allow casting video. */
class LCMediaRouteButton(
    context: Context,
) : MediaRouteButton(context) {

    override fun performClick(): Boolean {
        TrackingUtil.trackButtonTap(TrackingScreen.MESSAGE, "Cast")
        return super.performClick()
    }
}
