package church.life.app.locations.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import church.life.app.intents.Intents

/**
 * The location's learn-more, info, special service times and weekly guide all show on its
 * location screen, which takes the id as text.
 * Each method builds the screen intent with Intents and passes it to Intents.startActivity with
 * the same context. The context may be null and is forwarded unchecked.
 */
class LocationsViewModel: ViewModel() {

    fun openLearnMore(context: FragmentActivity?, learnMoreId: Long) {
        Intents.startActivity(context, Intents.toLocationActivity(context, learnMoreId.toString()))
    }

    fun openLocation(context: FragmentActivity?, id: String) {
        Intents.startActivity(context, Intents.toLocationActivity(context, id))
    }

    fun openLocationInfo(context: FragmentActivity?, locationInfoId: Long) {
        Intents.startActivity(context, Intents.toLocationActivity(context, locationInfoId.toString()))
    }

    fun openSetMyLocation(context: FragmentActivity?) {
        Intents.startActivity(context, Intents.toSetMyLocation(context))
    }

    fun openSpecialServiceTimes(context: FragmentActivity?, serviceTimesId: Long) {
        Intents.startActivity(context, Intents.toLocationActivity(context, serviceTimesId.toString()))
    }

    fun openWeeklyGuideLocation(context: FragmentActivity?, guideLocationId: Long) {
        Intents.startActivity(context, Intents.toLocationActivity(context, guideLocationId.toString()))
    }

    /**
     * The check-in screen takes no id, so the given one is not handed on.
     */
    fun openCheckIn(context: FragmentActivity?, checkInId: String?) {
        Intents.startActivity(context, Intents.toCheckinCard(context))
    }
}
