/*
 * Holds the screen state for editing an address: the editable fields, each null until known, plus
 * the save button's phase. Changes are made by copying rather than mutating.
 */
package church.life.app.profile.address.model

data class EditAddressState(
    val addressState: AddressState = AddressState(),
    val saveButtonState: SaveButtonState = SaveButtonState.Default,
) {
    data class AddressState(
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val city: String? = null,
        val region: String? = null,
        val postalCode: String? = null,
        val country: String? = null,
    ) {
        // The second address line is optional; all other fields must be filled in.
        val canSave: Boolean
            get() = addressLine1.isNullOrBlank().not()
                    && city.isNullOrBlank().not()
                    && postalCode.isNullOrBlank().not()
                    && region.isNullOrBlank().not()
                    && country.isNullOrBlank().not()
    }

    /**
     * Default is idle, Loading covers the save request, and Saved follows success. A failed save
     * goes back to Default.
     */
    sealed class SaveButtonState {
        object Default : SaveButtonState()
        object Loading : SaveButtonState()
        object Saved : SaveButtonState()
    }
}
