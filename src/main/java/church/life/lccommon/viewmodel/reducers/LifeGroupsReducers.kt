package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.extensions.toCountryName
import church.life.lccommon.model.lifegroups.LifeGroupCategory
import church.life.lccommon.model.lifegroups.LifeGroupCountry
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.getMyLocation

/** Update the state to include a list of locations where Online church occurs */
suspend fun StateManager.loadChurchOnlineLocations() {
    // Sorting uses the display name rather than the raw country value, so the list reads
    // alphabetically.
    val countries = lifeGroupsRepository.getChurchOnlineLocations().map { country ->
        LifeGroupCountry(country.toCountryName, country)
    }.sortedBy { it.name }
    // Each load replaces the whole countries list.
    state = state.copy(lifeGroups = state.lifeGroups.copy(countries = countries))
}

/** Preselect the user's My Location setting, if nothing is already selected */
fun StateManager.preselectLifeGroupsLocation() {
    // An existing selection always wins, so this never overwrites a user's choice; if neither is
    // set, the selection stays null.
    val location = state.lifeGroups.selectedLocation ?: state.getMyLocation()
    state = state.copy(lifeGroups = state.lifeGroups.copy(selectedLocation = location))
}

/** Update the state to remember the Age for a new Life Groups search */
fun StateManager.setLifeGroupAge(age: String?) {
    state = state.copy(lifeGroups = state.lifeGroups.copy(age = age))
}

/** Update the state to remember the Country for a new Life Groups search */
fun StateManager.setLifeGroupCountry(country: LifeGroupCountry?) {
    state = state.copy(lifeGroups = state.lifeGroups.copy(selectedCountry = country))
}

/** Update the state to remember the Location for a new Life Groups search */
fun StateManager.setLifeGroupLocation(location: SharedLocation?) {
    state = state.copy(lifeGroups = state.lifeGroups.copy(selectedLocation = location))
}

/** Toggle a Life Groups category to enable or disable checked for a new Life Groups search */
fun StateManager.toggleLifeGroupCategory(category: LifeGroupCategory) {
    // Work on a copy so the set held by the previous state is never changed in place; a category
    // added here goes after the existing ones.
    val categories = state.lifeGroups.selectedCategories.toMutableSet()
    if (categories.contains(category)) categories.remove(category)
    else categories.add(category)
    state = state.copy(lifeGroups = state.lifeGroups.copy(selectedCategories = categories))
}

/** Toggle the children welcome setting to enable or disable it */
fun StateManager.toggleLifeGroupChildrenWelcome() {
    val childrenWelcome = state.lifeGroups.isChildrenWelcome.not()
    state = state.copy(lifeGroups = state.lifeGroups.copy(isChildrenWelcome = childrenWelcome))
}
