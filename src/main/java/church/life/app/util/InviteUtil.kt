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
     * SupervisorJob keeps one failed post from cancelling this scope and later posts. The scope is
     * never cancelled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The older screens' invite to one of the older data layer's locations: the app's own location
     * of that id, shared as [ShareUtil.locationShareBuilder] shares it. Those screens track the
     * share (and its referrer) themselves, when it is done.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun locationShareBuilder(context: Context?, location: Location?, referrer: String?): Share.Builder =
        ShareUtil.locationShareBuilder(location?.let { AppViewModel.model.stateFlow.value.location.location(it.id.toString()) })

    /**
     * A null location sends a null campus code.
     */
    fun updateInviteInteractionStatistics(sharedLocation: SharedLocation?) {
        updateInviteInteractionStatistics(
            listOf(InteractionComponentType.DIGITAL_INVITE),
            sharedLocation?.campusCode,
        )
    }

    /**
     * Returns immediately without waiting. The caller never learns whether the post succeeded.
     */
    fun updateInviteInteractionStatistics(
        componentTypes: List<InteractionComponentType>,
        campusCode: String?,
    ) {
        scope.launch {
            AppViewModel.model.postShareLocationInteraction(
                componentTypes = componentTypes,
                locationId = campusCode,
            )
        }
    }
}
