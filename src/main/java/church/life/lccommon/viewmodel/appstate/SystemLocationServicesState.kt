/*
 * Holds the model-layer location services state within app state, defaulting to Unknown.
 */
package church.life.lccommon.viewmodel.appstate

data class SystemLocationServicesState(
    val connectionState: church.life.lccommon.model.locationservices.SystemLocationServicesState =
        church.life.lccommon.model.locationservices.SystemLocationServicesState.Unknown,
)
