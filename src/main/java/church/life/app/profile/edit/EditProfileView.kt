/*
 * Builds the profile editing screen in Jetpack Compose: a top bar, then a lazy column with one
 * item holding the avatar, personal, contact and location cards and, outside quick sign-up, a
 * family address card and a delete-account action, followed by a bottom sheet for the profile
 * image. Field values come from the view model's state flow, and the family address comes from the
 * app-wide state flow. Field edits and most clicks are passed back to the view model as callbacks;
 * the private composables here take plain values and callbacks and hold no state of their own. The
 * mode decides whether required fields show error icons and whether optional fields carry an
 * "optional" label. One modal sheet state is remembered here and handed to both the event handler
 * and the image modal.
 */
package church.life.app.profile.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.composable.RoundButton
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.giving.common.ValidTextField
import church.life.app.profile.edit.composable.ClearFocusOnKeyboardClose
import church.life.app.profile.edit.composable.EditProfileEventHandler
import church.life.app.profile.edit.composable.EditAvatarView
import church.life.app.profile.edit.composable.ErrorIcon
import church.life.app.profile.address.EditAddressView
import church.life.app.extensions.showAsBottomSheet
import androidx.fragment.app.FragmentActivity
import church.life.lccommon.network.profile.model.ProfileAddress
import church.life.app.profile.edit.modal.SetProfileImageModal
import church.life.app.profile.edit.model.EditProfileMode
import church.life.app.profile.edit.model.EditProfileState
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

/**
 * Entry composable for the screen. Each recomposition reads fresh view model and app state.
 * Tracking runs once, the event handler and keyboard focus helper are wired up, and the Scaffold
 * is laid out with the image modal after it. Callers supply only the view model, the mode and a
 * back action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileView(
    viewModel: EditProfileViewModel,
    mode: EditProfileMode,
    onBackClick: () -> Unit = {}
) {
    // The context serves two purposes: its class name goes to screen tracking, and the address
    // card's click casts it to FragmentActivity to host the address sheet. If that cast fails, the
    // click does nothing.
    val context = LocalContext.current
    // Reading .value here means every new state emission recomposes the whole screen.
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val userState = state.userState
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val modalSheetState = rememberModalBottomSheetState()
    // The two flags are always opposites. QuickSignUp gives showRequiredInfoError true and
    // showOptionalLabel false, and every other mode gives false and true. So a field never shows
    // both an optional label and an error icon.
    val showRequiredInfoError = mode == EditProfileMode.QuickSignUp
    val showOptionalLabel = mode != EditProfileMode.QuickSignUp
    val focusManager = LocalFocusManager.current
    // App-wide state is used only for the family address in AddressView. Collecting it means any
    // new app state recomposes this screen and refreshes that address text.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value

    // Keyed on a constant, so the screen view is tracked once when the composable enters
    // composition, not on each recomposition. It runs again only if the view leaves composition
    // and comes back.
    LaunchedEffect(true) {
        TrackingUtil.trackScreenView(
            TrackingScreen.EDIT_PROFILE,
            context.javaClass.simpleName
        )
    }

    // Remembered per onBackClick, so the event handler gets the same lambda across recompositions.
    // A new lambda is made only when the caller passes a different back callback.
    val dismissView: () -> Unit = remember(onBackClick) {
        { onBackClick() }
    }

    // Receives the same sheet state later given to SetProfileImageModal, along with the tracking
    // screen and the dismiss callback built above.
    EditProfileEventHandler(viewModel, TrackingScreen.EDIT_PROFILE, modalSheetState, dismissView)
    // Gets the same focus manager that every field and button below uses to clear focus.
    ClearFocusOnKeyboardClose(focusManager)

    // The top bar is built by calling EditProfileViewContent with the state and callbacks and
    // invoking its result at once. The body is a lazy column with a single item, so the whole form
    // is laid out as one unit. The Scaffold's padding values keep it clear of the top bar.
    Scaffold(
        topBar = { EditProfileViewContent(state, focusManager, viewModel, context, onBackClick)() },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Focus is cleared before the view model is told, so any open field drops
                        // the keyboard before whatever the click leads to.
                        EditAvatarView(
                            url = userState.avatarUrl,
                            bitmap = userState.newAvatarBitmap,
                            onEditClick = {
                                focusManager.clearFocus()
                                viewModel.onEditAvatarClick()
                            }
                        )
                        // Empty fields show empty inputs, and in QuickSignUp every required-field
                        // icon shows.
                        EditPersonalInfoView(
                            focusManager = focusManager,
                            firstName = userState.firstName,
                            lastName = userState.lastName,
                            birthDate = userState.formattedBirthDate,
                            onFirstNameChanged = FirstNameChangeHandler(viewModel),
                            onLastNameChanged = LastNameChangeHandler(viewModel),
                            onBirthDateClick = BirthDateClickHandler(viewModel),
                            showRequiredInfoError = showRequiredInfoError,
                            showOptionalLabel = showOptionalLabel
                        )
                        // Contact fields get the same two mode flags, so the phone is labelled
                        // optional in every mode except QuickSignUp.
                        EditContactInfoView(
                            focusManager = focusManager,
                            email = userState.email,
                            phone = userState.phoneNumber,
                            onEmailChanged = EmailChangeHandler(viewModel),
                            onPhoneChanged = PhoneChangeHandler(viewModel),
                            showRequiredInfoError = showRequiredInfoError,
                            showOptionalLabel = showOptionalLabel
                        )
                        // Only the error flag is passed, so the location card never shows an
                        // optional label. A null location gives a null name and address, which
                        // switches the card to its "none" text and its "select" button.
                        EditMyLocationView(
                            locationName = userState.location?.name,
                            locationFullAddress = userState.location?.fullAddress,
                            onChangeClick = {
                                focusManager.clearFocus()
                                viewModel.onChangeLocationClick()
                            },
                            showRequiredInfoError = showRequiredInfoError
                        )
                        // Only modes other than QuickSignUp add the address card and the delete
                        // action. The address text is built by formattedAddress. For example,
                        // street1 "1 Main St", city "Town", postalCode "12345" and the rest null
                        // or blank give "1 Main St, Town, 12345". If the account has no user,
                        // family or address, the text is null and the card shows only its title.
                        if (mode != EditProfileMode.QuickSignUp) {
                            // The address comes from the account's family in appState, not from
                            // userState; it is edited in a bottom sheet.
                            AddressView(
                                address = appState.account.user?.family?.address?.formattedAddress,
                                onChangeClick = {
                                    (context as? FragmentActivity)?.showAsBottomSheet(android.R.id.content) { closeSheet ->
                                        LifeChurchTheme { EditAddressView(onBackClick = closeSheet) }
                                    }
                                }
                            )
                            // The view model asks for confirmation before deleting.
                            DeleteAccountButton {
                                // Focus is dropped first, as for the avatar and location clicks,
                                // so no field keeps the keyboard open behind what follows.
                                focusManager.clearFocus()
                                viewModel.onDeleteAccountClick()
                            }
                        }
                    }
                }
            }
        }
    )
    // Placed after the Scaffold and given the remembered sheet state, snackbar host state and
    // coroutine scope, so these keep their identity across recompositions. The sheet state is the
    // same object EditProfileEventHandler received.
    SetProfileImageModal(
        modalSheetState,
        snackbarHostState,
        viewModel,
        coroutineScope
    )
}

/**
 * The save button stays in the bar in every state and is disabled only while saveButtonState is
 * Loading. The disabled background equals the enabled one, so the button keeps its look and only
 * its content changes, from the save text to a 16 dp spinner.
 */
@Composable
internal fun EditProfileTopAppBar(
    saveButtonState: EditProfileState.SaveButtonState,
    onSaveClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Back navigation calls onBackClick directly. An 8 dp spacer after the save button keeps it
    // off the bar's edge.
    LCTopAppBar(
        title = stringResource(R.string.edit_profile),
        navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
        actions = {
            RoundButton(
                onClick = onSaveClick,
                enabled = saveButtonState != EditProfileState.SaveButtonState.Loading,
                backgroundColor = LifeChurchTheme.colors.buttons.ghost.background2,
                disabledBackgroundColor = LifeChurchTheme.colors.buttons.ghost.background2,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.5.dp)
            ) {
                if (saveButtonState == EditProfileState.SaveButtonState.Loading) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else {
                    Text(text = stringResource(R.string.edit_profile_button_save), color = LifeChurchTheme.colors.buttons.ghost.text)
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
    )
}

/**
 * Shows first name, last name and birth date in one card. Each label row gets an ErrorIcon only
 * when the error flag is on and that value is null or empty, so outside QuickSignUp no icon
 * appears whatever the content. The two names are typed text fields, while the birth date is
 * chosen through a button that hands off to onBirthDateClick.
 */
@Composable
private fun EditPersonalInfoView(
    focusManager: FocusManager,
    firstName: String?,
    lastName: String?,
    birthDate: String?,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onBirthDateClick: () -> Unit,
    showRequiredInfoError: Boolean,
    showOptionalLabel: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.edit_profile_header_personal_info),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.caption1
        )
        Spacer(modifier = Modifier.height(8.dp))
        ItemCard(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.edit_profile_first_name),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.headline
                    )
                    if (showRequiredInfoError && firstName.isNullOrEmpty()) {
                        ErrorIcon()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Null shows as an empty field. Words capitalization starts each word in upper
                // case, and the Done action clears focus to close the keyboard instead of moving
                // to the next field.
                ValidTextField(
                    value = firstName ?: "",
                    onValueChange = onFirstNameChanged,
                    modifier = Modifier.fillMaxWidth(),
                    hint = stringResource(R.string.edit_profile_first_name),
                    readOnly = false,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.buttons.disabled.background
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.edit_profile_last_name),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.headline
                    )
                    if (showRequiredInfoError && lastName.isNullOrEmpty()) {
                        ErrorIcon()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Same setup as the first-name field, but the text goes to the last-name callback.
                ValidTextField(
                    value = lastName ?: "",
                    onValueChange = onLastNameChanged,
                    modifier = Modifier.fillMaxWidth(),
                    hint = stringResource(R.string.edit_profile_last_name),
                    readOnly = false,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.buttons.disabled.background
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.edit_profile_birth_date),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.headline
                    )
                    // Birth date is the only personal field marked optional. In QuickSignUp the
                    // label is hidden and the error check below applies instead.
                    if (showOptionalLabel) {
                        OptionalLabel()
                    }
                    if (showRequiredInfoError && birthDate.isNullOrEmpty()) {
                        ErrorIcon()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Focus is cleared before the callback, so a name field being typed in loses the
                // keyboard when the picker is opened.
                RoundButton(
                    onClick = {
                        focusManager.clearFocus()
                        onBirthDateClick()
                    },
                    backgroundColor = LifeChurchTheme.colors.buttons.ghost.background1,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 11.dp)
                ) {
                    // Null shows the "select" text. Any non-null string, even an empty one, is
                    // shown as it is.
                    Text(text = birthDate ?: stringResource(R.string.edit_profile_button_select), color = LifeChurchTheme.colors.buttons.ghost.text)
                }
            }
        }
    }
}

/**
 * Shows the chosen location's name and full address beside a select-or-change button.
 * showRequiredInfoError defaults to false, which the first preview relies on when it leaves the
 * flag out.
 */
@Composable
private fun EditMyLocationView(
    locationName: String?,
    locationFullAddress: String?,
    onChangeClick: () -> Unit,
    showRequiredInfoError: Boolean = false
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.edit_profile_header_my_location),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.caption1
        )
        Spacer(modifier = Modifier.height(8.dp))
        ItemCard(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column the width left after the fixed 16 dp spacer and
                // the button. Long names therefore wrap instead of pushing the button out of the
                // row.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = locationName ?: stringResource(R.string.edit_profile_header_none),
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.headline
                        )
                        // The error icon checks for null or empty, but the button label below
                        // checks only for null. So in QuickSignUp an empty name shows an empty
                        // title with an error icon and a "change" button.
                        if (showRequiredInfoError && locationName.isNullOrEmpty()) {
                            ErrorIcon()
                        }
                    }
                    // The full-address line and its 8 dp gap appear only when the address is
                    // non-null.
                    locationFullAddress?.let {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = it,
                            color = LifeChurchTheme.colors.text.secondary,
                            style = LifeChurchTheme.typography.subhead
                        )
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                RoundButton(
                    onClick = onChangeClick,
                    backgroundColor = LifeChurchTheme.colors.buttons.ghost.background1,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 11.dp)
                ) {
                    Text(
                        text = if (locationName == null) {
                            stringResource(R.string.edit_profile_button_select)
                        } else {
                            stringResource(R.string.edit_profile_button_change)
                        },
                        color = LifeChurchTheme.colors.buttons.ghost.text
                    )
                }
            }
        }
    }
}

/**
 * Shows the family's one-line address under the same "my location" header string, with a fixed "my
 * address" title. The button always reads "change", whether or not an address exists. There are no
 * error or optional flags, because EditProfileView shows this card only outside QuickSignUp.
 */
@Composable
private fun AddressView(
    address: String?,
    onChangeClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.edit_profile_header_my_location),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.caption1
        )
        Spacer(modifier = Modifier.height(8.dp))
        ItemCard(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) works as in the location card: the address text wraps while the
                // button keeps its own width.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.edit_profile_my_address),
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.headline
                        )
                    }
                    // A null address leaves only the title. A non-null string adds the spacer and
                    // a text line even when formattedAddress returns an empty string because every
                    // part was blank.
                    address?.let {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = it,
                            color = LifeChurchTheme.colors.text.secondary,
                            style = LifeChurchTheme.typography.subhead
                        )
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                RoundButton(
                    onClick = onChangeClick,
                    backgroundColor = LifeChurchTheme.colors.buttons.ghost.background1,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 11.dp)
                ) {
                    Text(text = stringResource(R.string.edit_profile_button_change), color = LifeChurchTheme.colors.buttons.ghost.text)
                }
            }
        }
    }
}

/**
 * Shows the e-mail and phone fields in one card, each followed by a caption with its own warning
 * text. Only the phone can carry the optional label. Both fields can carry the QuickSignUp error
 * icon.
 */
@Composable
private fun EditContactInfoView(
    focusManager: FocusManager,
    email: String?,
    phone: String?,
    onEmailChanged: (String) -> Unit,
    onPhoneChanged: (String) -> Unit,
    showRequiredInfoError: Boolean,
    showOptionalLabel: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.edit_profile_header_contact_info),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.caption1
        )
        Spacer(modifier = Modifier.height(8.dp))
        ItemCard(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.edit_profile_email),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.headline
                    )
                    // Even though the e-mail can't be typed into here, QuickSignUp still flags it
                    // when it is null or empty.
                    if (showRequiredInfoError && email.isNullOrEmpty()) {
                        ErrorIcon()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The e-mail is shown read-only with the disabled colors
                ValidTextField(
                    value = email ?: "",
                    onValueChange = onEmailChanged,
                    modifier = Modifier.fillMaxWidth(),
                    hint = stringResource(R.string.edit_profile_email),
                    readOnly = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    colorsText = LifeChurchTheme.colors.buttons.disabled.text,
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.buttons.disabled.background,
                    backgroundColorDisabled = LifeChurchTheme.colors.buttons.disabled.background
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.edit_profile_warning_email),
                    color = LifeChurchTheme.colors.text.secondary,
                    style = LifeChurchTheme.typography.caption1
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.edit_profile_phone),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.headline
                    )
                    // The optional label and the error icon never both appear, because
                    // EditProfileView always passes these two flags as opposites.
                    if (showOptionalLabel) {
                        OptionalLabel()
                    }
                    if (showRequiredInfoError && phone.isNullOrEmpty()) {
                        ErrorIcon()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A phone keyboard is requested. This composable does no formatting, so the text
                // goes to onPhoneChanged as ValidTextField reports it.
                ValidTextField(
                    value = phone ?: "",
                    onValueChange = onPhoneChanged,
                    modifier = Modifier.fillMaxWidth(),
                    hint = stringResource(R.string.edit_profile_phone),
                    readOnly = false,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.buttons.disabled.background
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.edit_profile_warning_phone_number),
                    color = LifeChurchTheme.colors.text.secondary,
                    style = LifeChurchTheme.typography.caption1
                )
            }
        }
    }
}

/**
 * Small secondary-colored caption placed in a label row after the field's title.
 */
@Composable
private fun OptionalLabel() {
    Text(
        text = stringResource(R.string.edit_profile_label_optional),
        color = LifeChurchTheme.colors.text.secondary,
        style = LifeChurchTheme.typography.caption1
    )
}

/**
 * A centered, tappable delete-account row in the error color, with 16 dp of space above and below.
 */
@Composable
private fun DeleteAccountButton(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The order of these modifiers matters. clip comes before clickable, so the press ripple
        // is cut to the 12 dp rounded shape. padding comes after clickable, so the padded area is
        // part of the touch target.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 24 dp box minus 1 dp of padding on each side draws the icon at 22 dp. Its red
            // tint matches the text beside it.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .padding(1.dp),
                tint = LifeChurchTheme.colors.utility.errorRed
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.edit_profile_button_delete_account),
                color = LifeChurchTheme.colors.utility.errorRed,
                style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Bold)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Preview of the filled, non-quick-sign-up layout, with optional labels and no error icons. The
 * sections sit directly in a Column, since the full screen needs a view model and app state.
 */
@Preview(showBackground = true)
@Composable
private fun EditProfileViewPreview() {
    LifeChurchTheme {
        val focusManager = LocalFocusManager.current
        Column(modifier = Modifier.fillMaxWidth()) {
            EditPersonalInfoView(
                focusManager = focusManager,
                firstName = "First",
                lastName = "Last",
                birthDate = "01/01/2000",
                onFirstNameChanged = {},
                onLastNameChanged = {},
                onBirthDateClick = {},
                showRequiredInfoError = false,
                showOptionalLabel = true
            )
            EditContactInfoView(
                focusManager = focusManager,
                email = "user@example.example",
                phone = "555-0100",
                onEmailChanged = {},
                onPhoneChanged = {},
                showRequiredInfoError = false,
                showOptionalLabel = true
            )
            // showRequiredInfoError is left at its default of false here.
            EditMyLocationView(
                locationName = "Location",
                locationFullAddress = "1 Main Street",
                onChangeClick = {}
            )
            AddressView(
                address = "1 Main Street",
                onChangeClick = {}
            )
            DeleteAccountButton {}
        }
    }
}

/**
 * Preview of QuickSignUp with every value null. Each of the six labels shows its error icon, the
 * birth date button reads "select", and the location reads "none" with a "select" button. The
 * address card and delete button are left out, as EditProfileView also leaves them out in that
 * mode.
 */
@Preview(showBackground = true)
@Composable
private fun EditProfileViewQuickSignUpPreview() {
    LifeChurchTheme {
        val focusManager = LocalFocusManager.current
        Column(modifier = Modifier.fillMaxWidth()) {
            EditPersonalInfoView(
                focusManager = focusManager,
                firstName = null,
                lastName = null,
                birthDate = null,
                onFirstNameChanged = {},
                onLastNameChanged = {},
                onBirthDateClick = {},
                showRequiredInfoError = true,
                showOptionalLabel = false
            )
            EditContactInfoView(
                focusManager = focusManager,
                email = null,
                phone = null,
                onEmailChanged = {},
                onPhoneChanged = {},
                showRequiredInfoError = true,
                showOptionalLabel = false
            )
            EditMyLocationView(
                locationName = null,
                locationFullAddress = null,
                onChangeClick = {},
                showRequiredInfoError = true
            )
        }
    }
}

/**
 * The mailing address on one line, its empty parts left out.
 */
private val ProfileAddress.formattedAddress: String
    get() = listOf(street1, street2, city, state, postalCode, country)
        .filterNot { it.isNullOrBlank() }
        .joinToString(", ")
