/*
 * Maps life-group screen events from CommonViewModel onto reducer calls. Each one is a one-line
 * extension that hands the view model's stateManager to the matching reducer. No state lives here:
 * selection, toggling and age updates all go through the reducers, so any change to how filters
 * are stored belongs there. Selecting and deselecting a field share one reducer, and deselecting
 * passes null.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.model.lifegroups.LifeGroupCategory
import church.life.lc_common.model.lifegroups.LifeGroupCountry
import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.reducers.preselectLifeGroupsLocation
import church.life.lc_common.viewmodel.reducers.setLifeGroupAge
import church.life.lc_common.viewmodel.reducers.setLifeGroupCountry
import church.life.lc_common.viewmodel.reducers.setLifeGroupLocation
import church.life.lc_common.viewmodel.reducers.toggleLifeGroupCategory
import church.life.lc_common.viewmodel.reducers.toggleLifeGroupChildrenWelcome

/**
 * Null is the deselect signal here, and the same reducer takes a real value in
 * onSelectLifeGroupCountry.
 */
fun CommonViewModel.onDeselectLifeGroupCountry() = setLifeGroupCountry(stateManager, null)

fun CommonViewModel.onDeselectLifeGroupLocation() = setLifeGroupLocation(stateManager, null)

fun CommonViewModel.onLifeGroupsAppear() = preselectLifeGroupsLocation(stateManager)

fun CommonViewModel.onSelectLifeGroupCountry(country: LifeGroupCountry) =
        setLifeGroupCountry(stateManager, country)

fun CommonViewModel.onSelectLifeGroupLocation(location: LcLocation) =
        setLifeGroupLocation(stateManager, location)

fun CommonViewModel.onTapChildrenWelcome() = toggleLifeGroupChildrenWelcome(stateManager)

fun CommonViewModel.onTapLifeGroupCategory(category: LifeGroupCategory) =
        toggleLifeGroupCategory(stateManager, category)

/**
 * Age is passed on as the raw, possibly null text, without parsing or checks here.
 */
fun CommonViewModel.onUpdateAge(age: String?) = setLifeGroupAge(stateManager, age)
