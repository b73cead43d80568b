/*
 * Two fixed modes that choose how the profile edit screen behaves.
 */
package church.life.app.profile.edit.model

sealed class EditProfileMode {
    object Default : EditProfileMode()
    object QuickSignUp : EditProfileMode()
}
