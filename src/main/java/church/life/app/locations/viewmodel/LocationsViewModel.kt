package church.life.app.locations.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import church.life.app.intents.Intents

/**
 * Each method builds the screen intent with Intents and passes it to Intents.startActivity with
 * the same context. The context may be null and is forwarded unchecked.
 */
class LocationsViewModel: ViewModel() {

    fun openLearnMore(context: FragmentActivity?, learnMoreId: Long) {
        Intents.startActivity(context, Intents.toEnhancedLearnMore(context, learnMoreId))
    }

    fun openLocation(context: FragmentActivity?, id: String) {
        Intents.startActivity(context, Intents.toEnhancedLocation(context, id))
    }

    fun openLocationInfo(context: FragmentActivity?, locationInfoId: Long) {
        Intents.startActivity(context, Intents.toEnhancedLocationInfo(context, locationInfoId))
    }

    fun openSetMyLocation(context: FragmentActivity?) {
        Intents.startActivity(context, Intents.toEnhancedSetMyLocation(context))
    }

    fun openSpecialServiceTimes(context: FragmentActivity?, serviceTimesId: Long) {
        Intents.startActivity(context, Intents.toSpecialServiceTimes(context, serviceTimesId))
    }

    fun openWeeklyGuideLocation(context: FragmentActivity?, guideLocationId: Long) {
        Intents.startActivity(context, Intents.toWeeklyGuideLocationActivity(context, guideLocationId))
    }

    /**
     * The check-in ID is nullable here, unlike the other IDs, and is passed through as given.
     */
    fun openCheckIn(context: FragmentActivity?, checkInId: String?) {
        Intents.startActivity(context, Intents.toCheckinCard(context, checkInId))
    }
}
