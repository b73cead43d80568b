/*
 * Decides how onboarding proceeds from the device's country code and tells the screen what to do
 * next through one-shot events. The code comes from telephony, or else from the app state's
 * geolocation info, and it sets onboardingBehavior either at construction or once the geolocation
 * info arrives. onGetStartedClick reads that behavior at click time. It then either requests the
 * set-my-location screen, or sets the "int" location as preferred campus, requests login if needed
 * and finishes.
 */
package church.life.app.home.onboarding.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.extensions.getTelephonyCountryCode
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class OnboardingViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Starts as Default, so a click before any country code is known takes the set-my-location
     * path.
     */
    private val _onboardingBehavior = MutableStateFlow<OnboardingBehavior>(OnboardingBehavior.Default)
    val onboardingBehavior: StateFlow<OnboardingBehavior> get() = _onboardingBehavior

    /**
     * With no replay, events emitted while nothing collects are dropped.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    init {
        // A non-empty code decides the behavior at once; a null or empty code defers to watching
        // the geolocation state.
        getCountryCode()?.let { countryCode ->
            if (countryCode.isNotEmpty()) {
                updateOnboardingBehaviour(countryCode)
            } else {
                useGeoCountryCodeForOnboardingBehaviour()
            }
        } ?: run {
            useGeoCountryCodeForOnboardingBehaviour()
        }
    }

    private fun getCountryCode(): String? {
        val telephonyCountryCode = getApplication<Application>().getTelephonyCountryCode()
        val appState = AppViewModel.model.stateFlow.value as AppState
        val dataPrivacyCountryCode = appState.dataPrivacy.geoLocationInfo?.countryCode
        // Telephony wins whenever it is non-null, even when empty, so an empty telephony code
        // sends init to the geolocation observer.
        return telephonyCountryCode ?: dataPrivacyCountryCode
    }

    private suspend fun openLoginOnboardingIfNeeded() {
        val appState = AppViewModel.model.stateFlow.value as AppState
        if (!appState.account.isLoggedIn) {
            _eventFlow.emit(UiEvent.LaunchLoginOnboardingScreen)
        }
    }

    private fun setLifeChurchOnlineAsDefaultLocation() {
        // This scope is separate from viewModelScope, so the collector stops only through the
        // cancel calls below, not when the view model is cleared.
        val scope = MainScope()
        scope.launch {
            // distinctUntilChanged skips updates that leave both locations unchanged, so the
            // campus is set at most once per distinct pair.
            AppViewModel.model.stateFlow.map {
                val appState = it as AppState
                val lifeChurchOnlineLocation = appState.location.location("int")
                val myCurrentLocation = appState.getMyLocation()
                Pair(lifeChurchOnlineLocation, myCurrentLocation)
            }.distinctUntilChanged().collect { (lifeChurchOnlineLocation, myCurrentLocation) ->
                if (lifeChurchOnlineLocation != null && myCurrentLocation == null) {
                    AppViewModel.model.updatePreferredCampus(lifeChurchOnlineLocation.guid)
                    // Exit the coroutine if we've found LifeChurchOnline location
                    // We already set it as preferred so we don't need to keep going with this coroutine
                    cancel()
                } else if (myCurrentLocation != null) {
                    cancel()
                }
            }
        }
    }

    internal fun updateOnboardingBehaviour(countryCode: String) {
        // For example, "us" or "US" gives Default, while "CA" gives SetLifeChurchOnline.
        val onBehaviour = if (countryCode.equals("US", ignoreCase = true) || countryCode.isEmpty()) {
            OnboardingBehavior.Default
        } else {
            OnboardingBehavior.SetLifeChurchOnline
        }

        _onboardingBehavior.value = onBehaviour
    }

    private fun useGeoCountryCodeForOnboardingBehaviour() {
        viewModelScope.launch {
            AppViewModel.model.stateFlow.map { appState ->
                val dataPrivacyState = appState.dataPrivacy
                dataPrivacyState.geoLocationInfo?.countryCode
            }.distinctUntilChanged().collect { countryCode ->
                countryCode?.let {
                    // The first non-empty code fixes the behavior and cancels this collector, so
                    // later geolocation changes are ignored.
                    if (it.isNotEmpty()) {
                        updateOnboardingBehaviour(it)
                        cancel()
                    }
                }
            }
        }
    }

    fun onGetStartedClick() {
        viewModelScope.launch {
            when (onboardingBehavior.value) {
                OnboardingBehavior.SetLifeChurchOnline -> {
                    // This returns right after launching its collector, so the login and finish
                    // events do not wait for the campus update.
                    setLifeChurchOnlineAsDefaultLocation()
                    openLoginOnboardingIfNeeded()
                    _eventFlow.emit(UiEvent.FinishScreen)
                }

                else -> {
                    _eventFlow.emit(UiEvent.LaunchSetMyLocationScreen)
                }
            }
        }
    }

    sealed class UiEvent {
        data object LaunchSetMyLocationScreen: UiEvent()
        data object LaunchLoginOnboardingScreen: UiEvent()
        data object FinishScreen: UiEvent()
    }
}
