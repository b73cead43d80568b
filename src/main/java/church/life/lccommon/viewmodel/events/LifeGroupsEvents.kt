/*
 * Life-groups filter handlers that each change the filter through a stateManager reducer and then
 * report it with trackLifeGroupsValueUpdated on the LIFEGROUPS screen. Each handler has its own
 * label. Select, deselect and age handlers track the value they were given. Toggle handlers read
 * the state back after the reducer runs, so they track whatever value the reducer left.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.lifegroups.LifeGroupCategory
import church.life.lccommon.model.lifegroups.LifeGroupCountry
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackLifeGroupsValueUpdated
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.loadChurchOnlineLocations
import church.life.lccommon.viewmodel.reducers.preselectLifeGroupsLocation
import church.life.lccommon.viewmodel.reducers.setLifeGroupAge
import church.life.lccommon.viewmodel.reducers.setLifeGroupCountry
import church.life.lccommon.viewmodel.reducers.setLifeGroupLocation
import church.life.lccommon.viewmodel.reducers.toggleLifeGroupCategory
import church.life.lccommon.viewmodel.reducers.toggleLifeGroupChildrenWelcome

fun CommonViewModel.onDeselectLifeGroupCountry() {
    // Clearing the country is tracked with a null value under the same label used for selecting
    // one.
    stateManager.setLifeGroupCountry(null)
    TrackingUtil.trackLifeGroupsValueUpdated(label = "Country", screen = TrackingScreen.LIFEGROUPS, value = null)
}

fun CommonViewModel.onDeselectLifeGroupLocation() {
    stateManager.setLifeGroupLocation(null)
    TrackingUtil.trackLifeGroupsValueUpdated(label = "Location", screen = TrackingScreen.LIFEGROUPS, value = null)
}

suspend fun CommonViewModel.onLifeGroupsAppear() {
    // Preselection runs before Church Online locations are loaded, and the load starts only after
    // it returns.
    stateManager.preselectLifeGroupsLocation()
    stateManager.loadChurchOnlineLocations()
}

fun CommonViewModel.onSelectLifeGroupCountry(country: LifeGroupCountry) {
    stateManager.setLifeGroupCountry(country)
    // The country is tracked by its name.
    TrackingUtil.trackLifeGroupsValueUpdated(label = "Country", screen = TrackingScreen.LIFEGROUPS, value = country.name)
}

fun CommonViewModel.onSelectLifeGroupLocation(location: SharedLocation) {
    stateManager.setLifeGroupLocation(location)
    // The location is tracked by its campusCode, not by a display name.
    TrackingUtil.trackLifeGroupsValueUpdated(label = "Location", screen = TrackingScreen.LIFEGROUPS, value = location.campusCode)
}

fun CommonViewModel.onTapChildrenWelcome() {
    stateManager.toggleLifeGroupChildrenWelcome()
    // State is read after the toggle, so the tracked boolean is the new setting rather than the
    // one that was tapped away.
    val isEnabled = stateManager.state.lifeGroups.isChildrenWelcome
    TrackingUtil.trackLifeGroupsValueUpdated(label = "Children Welcome", screen = TrackingScreen.LIFEGROUPS, value = isEnabled)
}

fun CommonViewModel.onTapLifeGroupCategory(category: LifeGroupCategory) {
    stateManager.toggleLifeGroupCategory(category)
    // The whole selection is tracked, not just the tapped category. For example, selected
    // categories with displayText "Men" and "Young Adults" give "Men,Young Adults", and an empty
    // selection gives an empty string.
    val value = stateManager.state.lifeGroups.selectedCategories.joinToString(",") { it.displayText }
    TrackingUtil.trackLifeGroupsValueUpdated(label = "Categories", screen = TrackingScreen.LIFEGROUPS, value = value)
}

fun CommonViewModel.onUpdateAge(age: String?) {
    // A null age is passed through unchanged to both the reducer and tracking.
    stateManager.setLifeGroupAge(age)
    TrackingUtil.trackLifeGroupsValueUpdated(label = "Age", screen = TrackingScreen.LIFEGROUPS, value = age)
}
