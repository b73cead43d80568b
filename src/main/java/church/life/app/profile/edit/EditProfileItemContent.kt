/*
 * Renders the profile-editing form as one lazy list item: a fixed-width, padded column that stacks
 * the avatar, personal info, location, contact info, family address and delete-account sections.
 * Values flow in from userState and appState, and user actions flow out to the view model. Text
 * edits go through method references, while taps go through lambdas that clear focus first.
 * QuickSignUp mode hides the location and delete sections. A single showRequiredInfoError flag
 * drives the error display of every section that accepts it.
 */
package church.life.app.profile.edit

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import church.life.app.extensions.showComposableAsBottomSheet
import church.life.app.profile.edit.composable.EditAvatarView
import church.life.app.profile.edit.model.EditProfileMode
import church.life.app.profile.edit.model.EditProfileState
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.viewmodel.appstate.AppState

@Composable
internal fun LazyItemScope.EditProfileItemContent(
    userState: EditProfileState.UserState,
    focusManager: FocusManager,
    viewModel: EditProfileViewModel,
    showRequiredInfoError: Boolean,
    showOptionalLabel: Boolean,
    mode: EditProfileMode,
    appState: AppState,
    context: Context,
) {
    Column(
        modifier = Modifier
            .width(LifeChurchTheme.dimensions.maxContentWidth)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tap handlers here and below call focusManager.clearFocus() before the view model, so any
        // text field still being edited loses focus before navigation or a dialog starts.
        EditAvatarView(
            avatarUrl = userState.avatarUrl,
            newAvatarBitmap = userState.newAvatarBitmap,
            onChangeClick = {
                focusManager.clearFocus()
                viewModel.onEditAvatarClick()
            }
        )

        EditPersonalInfoView(
            focusManager = focusManager,
            firstName = userState.firstName,
            lastName = userState.lastName,
            birthdate = userState.formattedBirthDate,
            onFirstNameChange = viewModel::firstNameChanged,
            onLastNameChange = viewModel::lastNameChanged,
            onBirthdayClick = viewModel::onBirthDateClick,
            userErrorState = showRequiredInfoError,
            showOptionalLabel = showOptionalLabel
        )

        // Location is left out only for QuickSignUp; Default and any other mode show it.
        if (mode != EditProfileMode.QuickSignUp) {
            EditMyLocationView(
                devicePlace = userState.location?.name,
                familyFormattedAddress = userState.location?.fullAddress,
                onChangeClick = {
                    focusManager.clearFocus()
                    viewModel.onChangeLocationClick()
                },
                userErrorState = showRequiredInfoError
            )
        }

        EditContactInfoView(
            focusManager = focusManager,
            email = userState.email,
            phoneNumber = userState.phoneNumber,
            onEmailChange = viewModel::emailChanged,
            onPhoneNumberChange = viewModel::phoneNumberChanged,
            userErrorState = showRequiredInfoError,
            showOptionalLabel = showOptionalLabel
        )

        // The family address comes from the shared appState account, not from userState, so edits
        // made in this form do not change it; a null user, family or address along the chain
        // passes null.
        AddressView(
            familyFormattedAddress = appState.account.user?.family?.address?.formattedAddress
        ) {
            // A tap opens AddressBottomSheet with reportAddr set to true, through the context's
            // bottom-sheet extension, rather than going through the view model.
            context.showComposableAsBottomSheet {
                AddressBottomSheet(reportAddr = true)
            }
        }

        // The delete-account button follows the same QuickSignUp rule as the location section.
        if (mode != EditProfileMode.QuickSignUp) {
            DeleteAccountButton(onClick = {
                focusManager.clearFocus()
                viewModel.onDeleteAccountClick()
            })
        }
    }
}
