/*
 * Passes the system location-services state into the state manager unchanged, through its reducer.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.locationservices.SystemLocationServicesState
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.setSystemLocationServices

fun CommonViewModel.onSystemLocationServicesChange(connectionState: SystemLocationServicesState) {
    stateManager.setSystemLocationServices(connectionState)
}
