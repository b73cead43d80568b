package church.life.app.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import church.life.app.util.InviteUtil
import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil

/**
 * Class that receives broadcasts sent after content has been shared, to update interaction statistics
 * and track the requested event.
 */
class ShareReceiver : BroadcastReceiver() {

    companion object {

        /** The broadcast action used to indicate that content was shared by copying it to the clipboard */
        const val ACTION_SHARED_BY_COPYING = "church.life.app.ACTION_SHARED_BY_COPYING"

        /** The broadcast action used to indicate that content was shared using an external app */
        const val ACTION_SHARED = "church.life.app.ACTION_SHARED"

        /** Intent extras describing the shared interaction data */
        const val EXTRA_INTERACTION_DATA_COMPONENT_TYPES = "interaction_data_component_types"
        const val EXTRA_INTERACTION_DATA_CAMPUS_CODE = "interaction_data_campus_code"
        const val EXTRA_UPDATE_INTERACTION_STATISTICS_ON_SHARED = "update_interaction_statistics_on_shared"

        const val EXTRA_EVENT_NAME = "event_name"
    }

    private fun getTrackingParameters(intent: Intent): Map<TrackingParameter, String> {
        val trackingParameters: MutableMap<TrackingParameter, String> = mutableMapOf()

        // Only extras whose key equals a TrackingParameter value and whose value is a String
        // become parameters. Any other extra is dropped.
        intent.extras?.keySet()?.forEach { key: String ->
            intent.extras?.getString(key)?.let { value ->
                val parameterName = TrackingParameter.entries.firstOrNull { it.value == key }
                parameterName?.let {
                    trackingParameters[parameterName] = value
                }
            }
        }

        return trackingParameters.toMap()
    }

    private fun trackEventIfRequested(intent: Intent) {
        // Track the requested event, if we have one
        val eventName = intent.getStringExtra(EXTRA_EVENT_NAME)
        // A missing or unknown event name matches no entry, so nothing is tracked.
        val event = TrackingEvent.entries.firstOrNull { it.value == eventName }
        if (event != null) {
            val trackingParameters = getTrackingParameters(intent)

            TrackingUtil.trackEvent(event, trackingParameters)
        }
    }

    private fun updateInteractionStatisticsIfRequested(intent: Intent) {
        // Update interaction statistics for the selected component types
        val updateInteractionStatistics = intent.getBooleanExtra(EXTRA_UPDATE_INTERACTION_STATISTICS_ON_SHARED, false)
        val componentTypesStringList = intent.getStringArrayListExtra(EXTRA_INTERACTION_DATA_COMPONENT_TYPES)
        val componentTypes = componentTypesStringList?.let {
            val list: ArrayList<InteractionComponentType> = arrayListOf()
            componentTypesStringList.forEach {
                // Names that match no InteractionComponentType are skipped silently.
                val componentType = InteractionComponentType.entries.firstOrNull { type -> type.name == it }
                componentType?.let {
                    list.add(it)
                }
            }

            list
        }

        // A missing list extra leaves componentTypes null and skips the update. A list with no
        // valid names gives an empty list, and the update is still called.
        if (updateInteractionStatistics && (componentTypes != null)) {
            // Campus code may be null when the extra is absent.
            val campusCode = intent.getStringExtra(EXTRA_INTERACTION_DATA_CAMPUS_CODE)
            InviteUtil.updateInviteInteractionStatistics(
                componentTypes = componentTypes,
                campusCode = campusCode
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Statistics are updated before the event is tracked. Each step checks its own extras, so
        // one intent can trigger both, either or neither.
        updateInteractionStatisticsIfRequested(intent)
        trackEventIfRequested(intent)
    }

}
