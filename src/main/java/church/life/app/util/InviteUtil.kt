/*
 * Records invite share interactions and builds share payloads for campus invites. Both statistics
 * overloads end in one launch on a main-thread scope that posts to AppViewModel, and callers don't
 * wait for it. The share builders accept either the older Location or a SharedLocation.
 */
package church.life.app.util

import android.content.Context
import church.life.app.viewmodel.AppViewModel
import church.life.data.model.Location
import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.events.postShareLocationInteraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object InviteUtil {
    /**
     * The SupervisorJob keeps one failed post from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Counts a single digital invite; a null location still posts, with a null campus code.
     */
    fun updateInviteInteractionStatistics(sharedLocation: SharedLocation?) {
        updateInviteInteractionStatistics(
            listOf(InteractionComponentType.DIGITAL_INVITE),
            sharedLocation?.campusCode,
        )
    }

    fun updateInviteInteractionStatistics(
        componentTypes: List<InteractionComponentType>,
        campusCode: String?,
    ) {
        // Returns before the post runs.
        scope.launch {
            AppViewModel.model.postShareLocationInteraction(
                componentTypes = componentTypes,
                locationId = campusCode,
            )
        }
    }

    /**
     * The older screens' invite to a campus: its name and web page. The screen's onShared names the
     * share event with the campus and [referrer].
     */
    @JvmStatic
    fun locationShareBuilder(context: Context?, location: Location?, referrer: String?): Share.Builder =
        Share.Builder().text(location?.name).url(location?.url)

    /**
     * Kotlin picks the overload by the location's static type, so passing a bare null here is
     * ambiguous between the two.
     */
    fun locationShareBuilder(context: Context?, location: SharedLocation?, referrer: String?): Share.Builder =
        ShareUtil.locationShareBuilder(location)
}
