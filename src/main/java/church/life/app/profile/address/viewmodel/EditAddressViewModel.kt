/*
 * Backs the address editing screen. The state starts from the signed-in user's family address,
 * each field setter replaces one value, and observers read it through a read-only StateFlow.
 * onAppear may fill a missing country from a geolocation lookup. onSaveClick checks the fields,
 * sends them to the app model and moves the save button to Loading, then to Saved, or back to
 * Default on failure.
 */
package church.life.app.profile.address.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import church.life.app.profile.address.model.EditAddressState
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.dataprivacy.GeoApiClient
import church.life.lccommon.network.profile.model.ProfileAddress
import church.life.lccommon.viewmodel.events.updateAddress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The default reads the current account's family address once, when the view model is built. A
 * null user, family or address leaves every field null.
 */
class EditAddressViewModel(
    private val profileAddress: ProfileAddress? = AppViewModel.model.stateFlow.value.account.user?.family?.address,
) : ViewModel() {

    private val _state = MutableStateFlow(EditAddressState(
        addressState = EditAddressState.AddressState(
            addressLine1 = profileAddress?.street1,
            addressLine2 = profileAddress?.street2,
            city = profileAddress?.city,
            region = profileAddress?.state,
            postalCode = profileAddress?.postalCode,
            country = profileAddress?.country,
        ),
    ))
    val state: StateFlow<EditAddressState> get() = _state

    private fun updateAddress(transform: (EditAddressState.AddressState) -> EditAddressState.AddressState) {
        // update reapplies the lambda if another change lands at the same time, so a field edit
        // and a button change never overwrite each other.
        _state.update { it.copy(addressState = transform(it.addressState)) }
    }

    private fun updateSaveButton(saveButtonState: EditAddressState.SaveButtonState) {
        _state.update { it.copy(saveButtonState = saveButtonState) }
    }

    fun onAppear() {
        viewModelScope.launch {
            // An address that already has a country skips the lookup entirely.
            if (state.value.addressState.country != null) {
                updateSaveButton(EditAddressState.SaveButtonState.Default)
                return@launch
            }
            // Prefill the country from the device's geolocation when none is set.
            runCatching {
                GeoApiClient().getGeoLocationInfo().getOrNull()?.countryCode
            }.getOrNull()?.let {
                // Checked again because the user may have chosen a country while the lookup was
                // running, and that choice wins.
                if(state.value.addressState.country == null) {
                    updateCountry(it)
                }
            }
            updateSaveButton(EditAddressState.SaveButtonState.Default)
        }
    }

    fun onSaveClick(onComplete: (Result<Boolean>) -> Unit) {
        viewModelScope.launch {
            // Incomplete input reports success(false) instead of an error, so callers can tell a
            // validation stop from a failed request.
            if(!state.value.addressState.canSave) {
                onComplete(Result.success(false))
                return@launch
            }
            updateSaveButton(EditAddressState.SaveButtonState.Loading)
            runCatching {
                // canSave has already required the other fields to be non-blank, so orEmpty only
                // turns a missing second line into an empty string.
                AppViewModel.model.updateAddress(
                    state.value.addressState.addressLine1.orEmpty(),
                    state.value.addressState.addressLine2.orEmpty(),
                    state.value.addressState.city.orEmpty(),
                    state.value.addressState.region.orEmpty(),
                    state.value.addressState.postalCode.orEmpty(),
                    state.value.addressState.country.orEmpty(),
                )
                updateSaveButton(EditAddressState.SaveButtonState.Saved)
                onComplete(Result.success(true))
            }.onFailure {
                updateSaveButton(EditAddressState.SaveButtonState.Default)
                onComplete(Result.failure(it))
            }
        }
    }

    fun updateAddressLine1(s: String?) {
        updateAddress { it.copy(addressLine1 = s) }
    }

    fun updateAddressLine2(s: String?) {
        updateAddress { it.copy(addressLine2 = s) }
    }

    fun updateCity(s: String?) {
        updateAddress { it.copy(city = s) }
    }

    fun updateCountry(s: String?) {
        updateAddress { it.copy(country = s) }
    }

    fun updatePostalCode(s: String?) {
        updateAddress { it.copy(postalCode = s) }
    }

    fun updateRegion(s: String?) {
        updateAddress { it.copy(region = s) }
    }

}
