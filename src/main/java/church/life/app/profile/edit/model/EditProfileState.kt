/*
 * Holds the profile edit screen's state: the user's editable fields plus the save button's phase.
 * Because every property is a val, changes go through copy().
 */
package church.life.app.profile.edit.model

import android.graphics.Bitmap
import church.life.app.extensions.toPrettyString
import church.life.lccommon.model.locations.SharedLocation
import kotlinx.datetime.LocalDate

data class EditProfileState(
    val userState: UserState = UserState(),
    val saveButtonState: SaveButtonState = SaveButtonState.Default
) {
    /**
     * The save button moves between idle, loading and saved; each phase is a singleton object.
     */
    sealed class SaveButtonState {
        object Default : SaveButtonState()
        object Loading : SaveButtonState()
        object Saved : SaveButtonState()
    }

    data class UserState(
        val avatarUrl: String? = null,
        val newAvatarBitmap: Bitmap? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val birthDate: LocalDate? = null,
        val location: SharedLocation? = null,
        val email: String? = null,
        val phoneNumber: String? = null,
    ) {
        /**
         * Worked out from birthDate on every read, so it stays current after copy(); it is null
         * when no birth date is set.
         */
        val formattedBirthDate: String?
            get() = birthDate?.toPrettyString()
    }
}
