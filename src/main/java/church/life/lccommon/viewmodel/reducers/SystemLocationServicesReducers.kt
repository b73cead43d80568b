package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.locationservices.SystemLocationServicesState
import church.life.lccommon.viewmodel.StateManager

fun StateManager.setSystemLocationServices(connectionState: SystemLocationServicesState) {
    state = state.copy(systemLocationServices = state.systemLocationServices.copy(connectionState = connectionState))
}
