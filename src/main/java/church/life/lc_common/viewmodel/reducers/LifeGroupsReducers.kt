package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.model.lifegroups.LifeGroupCategory
import church.life.lc_common.model.lifegroups.LifeGroupCountry
import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.viewmodel.StateManager
import church.life.lc_common.viewmodel.appstate.getMyLocation

/**
 * STATEMACHINE: LifeGroupsReducers
 *
 * Preselects the LifeGroup location based on current selection or the user's location.
 *
 * @receiver The StateManager instance that holds the current app state
 */
fun StateManager.preselectLifeGroupsLocation() {
    // Determine the currently selected location, or fall back to the user's location if none is selected.
    val location = state.lifeGroups.selectedLocation ?: getMyLocation(state)

    // Update the LifeGroups state with the selected location
    state = state.copy(lifeGroups = state.lifeGroups.copy(selectedLocation = location))
}

/**
 * Stores a user-selected LifeGroup age range in state.
 *
 * @receiver The StateManager instance that holds the current app state
 * @param age The selected age filter, if available
 */
fun StateManager.setLifeGroupAge(age: String?) {
    // Passing null clears the age filter.
    state = state.copy(lifeGroups = state.lifeGroups.copy(age = age))
}

/**
 * Stores a user-selected LifeGroup country in state.
 *
 * @receiver The StateManager instance that holds the current app state
 * @param country The selected country filter, if available
 */
fun StateManager.setLifeGroupCountry(country: LifeGroupCountry?) {
    // Passing null clears the country filter.
    state = state.copy(lifeGroups = state.lifeGroups.copy(country = country))
}

/**
 * Stores a user-selected LifeGroup location in state.
 *
 * @receiver The StateManager instance that holds the current app state
 * @param location The selected Location filter, if available
 */
fun StateManager.setLifeGroupLocation(location: LcLocation?) {
    // Passing null clears the location; preselectLifeGroupsLocation then falls back to the user's
    // location on its next call.
    state = state.copy(lifeGroups = state.lifeGroups.copy(selectedLocation = location))
}

/**
 * Toggles a LifeGroupCategory in the selectedCategories set.
 *
 * @receiver The StateManager instance that holds the current app state
 * @param category The category being toggled
 */
fun StateManager.toggleLifeGroupCategory(category: LifeGroupCategory) {
    // Copies into a new set so the set held by the previous state is not changed in place; the new
    // set is then stored.
    val selected = state.lifeGroups.selectedCategories.toMutableSet().apply {
        // Calling twice with the same category restores the original selection.
        if (contains(category)) remove(category) else add(category)
    }
    state = state.copy(lifeGroups = state.lifeGroups.copy(selectedCategories = selected))
}

/**
 * Toggles the isChildrenWelcome flag in LifeGroups filter state.
 *
 * @receiver The StateManager instance that holds the current app state
 */
fun StateManager.toggleLifeGroupChildrenWelcome() {
    // Reads the current value, so each call flips it and two calls leave it unchanged.
    val newValue = !state.lifeGroups.isChildrenWelcome
    state = state.copy(lifeGroups = state.lifeGroups.copy(isChildrenWelcome = newValue))
}
