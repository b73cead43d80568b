/*
 * Digital-invite statistics loading and share-location interaction posting, built as three
 * overloads that narrow down to the one taking a campus id string. That final overload sends one
 * interaction per component type and then reloads achievements.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.loadAchievements
import church.life.lccommon.viewmodel.reducers.loadInteractionStatistics
import church.life.lccommon.viewmodel.reducers.sendShareLocationInteraction

suspend fun CommonViewModel.onDigitalInvitesAppear() {
    // Only DIGITAL_INVITE statistics are requested here, without forcing a refresh.
    stateManager.loadInteractionStatistics(
        InteractionComponentType.DIGITAL_INVITE,
        refresh = false,
    )
}

suspend fun CommonViewModel.postShareLocationInteraction(location: SharedLocation) {
    // A single location is always reported as one DIGITAL_INVITE interaction.
    postShareLocationInteraction(
        componentTypes = listOf(InteractionComponentType.DIGITAL_INVITE),
        location = location,
    )
}

suspend fun CommonViewModel.postShareLocationInteraction(
    componentTypes: List<InteractionComponentType>,
    location: SharedLocation?,
) {
    // A null location gives a null locationId, which is still sent for each component type.
    postShareLocationInteraction(
        componentTypes = componentTypes,
        locationId = location?.campusCode,
    )
}

suspend fun CommonViewModel.postShareLocationInteraction(
    componentTypes: List<InteractionComponentType>,
    locationId: String?,
) {
    // Interactions are sent one after another in list order. An empty list sends nothing, but
    // achievements are still reloaded.
    componentTypes.forEach { componentType ->
        stateManager.sendShareLocationInteraction(componentType, locationId)
    }
    // Achievements are force-refreshed only after every interaction send has returned.
    stateManager.loadAchievements(forceRefresh = true)
}
