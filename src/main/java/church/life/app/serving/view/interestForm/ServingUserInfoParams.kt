/*
 * User details for the confirm screen; only fullName cannot be null.
 */
package church.life.app.serving.view.interestForm

internal data class ServingUserInfoParams(
    val avatarUrl: String?,
    val fullName: String,
    val phoneNumber: String?,
    val email: String?,
    val birthDate: String?,
)
