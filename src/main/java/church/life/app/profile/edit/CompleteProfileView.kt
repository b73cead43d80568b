/*
 * Shows a "complete your profile" screen where the user sets an avatar, a birth date and a phone
 * number, all driven by an EditProfileViewModel. CompleteProfileView collects the view model's
 * edit state and the app-wide account state, renders the avatar editor and two private section
 * composables, and sends taps and phone edits back to the view model. A Done button appears only
 * while the edited values differ from the stored account. A full-screen loader covers the content
 * while the save state is Loading. The phone field's focus is hoisted here so edit tracking can
 * see it, and one bottom-sheet state is shared by the event handler and the image modal.
 */
package church.life.app.profile.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.common.tracking.TrackValueEditingEvents
import church.life.app.extensions.toPrettyString
import church.life.app.giving.common.ValidTextField
import church.life.app.profile.edit.composable.ClearFocusOnKeyboardClose
import church.life.app.profile.edit.composable.EditAvatarView
import church.life.app.profile.edit.composable.EditProfileEventHandler
import church.life.app.profile.edit.composable.ErrorIcon
import church.life.app.profile.edit.modal.SetProfileImageModal
import church.life.app.profile.edit.model.EditProfileState
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackScreenView

import kotlinx.datetime.LocalDate

/**
 * Renders the phone section as a captioned card. The field is fully controlled by the caller: it
 * shows `phone` (null becomes blank via orEmpty), sends every keystroke to onPhoneChanged, keeps
 * no text of its own, and reports each focus change upward.
 */
@Composable
private fun CompleteContactInfoView(
    focusManager: FocusManager,
    phone: String?,
    onPhoneChanged: (String) -> Unit,
    onPhoneFieldFocusChanged: (FocusState) -> Unit = {},
    showRequiredInfoError: Boolean = false,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.edit_profile_header_contact_info),
            style = LifeChurchTheme.typography.caption1,
            color = LifeChurchTheme.colors.text.secondary,
        )
        Spacer(modifier = Modifier.height(8.dp))
        ItemCard(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.edit_profile_phone),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.headline,
                    )
                    // The icon needs both the flag and a missing value. With the flag on, a phone
                    // of "" shows it, while any non-empty phone hides it.
                    if (showRequiredInfoError && phone.isNullOrEmpty()) {
                        ErrorIcon()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The Done IME action clears focus, which hides the keyboard. It also fires
                // onFocusChanged with isFocused false, so the parent's focus flag drops without
                // waiting for another tap.
                ValidTextField(
                    value = phone.orEmpty(),
                    onValueChange = onPhoneChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { onPhoneFieldFocusChanged(it) },
                    hint = stringResource(R.string.edit_profile_phone),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.buttons.disabled.background
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.edit_profile_warning_phone_number),
                    style = LifeChurchTheme.typography.caption1,
                    color = LifeChurchTheme.colors.text.secondary,
                )
            }
        }
    }
}

/**
 * Renders the birth-date section. The date is never typed: it appears as a button label, and the
 * actual picking is left to whatever onBirthDateClick triggers. The value arrives already
 * formatted, and this composable only displays it.
 */
@Composable
private fun CompletePersonalInfoView(
    focusManager: FocusManager,
    birthDate: String?,
    onBirthDateClick: () -> Unit,
    showRequiredInfoError: Boolean = false,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.edit_profile_header_personal_info),
            style = LifeChurchTheme.typography.caption1,
            color = LifeChurchTheme.colors.text.secondary,
        )
        Spacer(modifier = Modifier.height(8.dp))
        ItemCard(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.edit_profile_birth_date),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.headline,
                    )
                    // isNullOrEmpty treats "" as missing here, whereas the button label below
                    // falls back only on null.
                    if (showRequiredInfoError && birthDate.isNullOrEmpty()) {
                        ErrorIcon()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A null birthDate shows the "select" string as the label. Any non-null string,
                // already formatted by the view model, is shown as-is.
                val buttonText = birthDate
                    ?: stringResource(id = R.string.edit_profile_button_select)
                LCButton(
                    text = buttonText,
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Ghost1(),
                        size = LCButtonStyle.Size.Small
                    ),
                    onClick = {
                        focusManager.clearFocus()
                        onBirthDateClick()
                    }
                )
            }
        }
    }
}

/**
 * Hosts the whole screen. Both state flows are collected with lifecycle awareness, so a change in
 * either the edit state or the account state recomposes the screen and re-evaluates
 * wasDataChanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompleteProfileView(
    viewModel: EditProfileViewModel,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    // The account from the global app state is used only as the stored baseline that the edits are
    // compared against.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    val editProfileState = viewModel.state.collectAsStateWithLifecycle().value
    // Holds the in-progress values the user is editing, as opposed to the saved account values.
    val userState = editProfileState.userState
    // The Done button depends on this. It is true when the phone differs from the account's phone
    // number, when the formatted birth date differs from the stored one (parsed as a LocalDate
    // and toPrettyString), or when a new avatar bitmap has been picked. Both sides are read from
    // state flows on every recomposition, so typing the phone back to its stored value hides Done
    // again. With no account user, a null field compares equal, and any non-null field counts as a
    // change.
    val wasDataChanged = userState.phoneNumber != appState.account.user?.phoneNumber?.number ||
        userState.formattedBirthDate != appState.account.user?.birthDate?.let { LocalDate.parse(it) }?.toPrettyString() ||
        userState.newAvatarBitmap != null
    // Remembered so the same host survives recompositions. It is handed only to
    // SetProfileImageModal.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // The same sheet state object goes to EditProfileEventHandler and to SetProfileImageModal, so
    // both act on one bottom sheet.
    val modalSheetState = rememberModalBottomSheetState()
    val focusManager = LocalFocusManager.current
    // The constant key runs this once when the screen enters composition, not on every
    // recomposition. It reports the simple class name of the hosting context alongside the screen.
    LaunchedEffect(true) {
        TrackingUtil.trackScreenView(TrackingScreen.COMPLETE_YOUR_PROFILE, context::class.java.simpleName)
    }
    // Close events from the view model leave the screen through the same onBackClick used by the
    // top bar's back button.
    EditProfileEventHandler(
        viewModel = viewModel,
        screen = TrackingScreen.COMPLETE_YOUR_PROFILE,
        setProfileImageSheetState = modalSheetState,
        onCloseEvent = {
            onBackClick()
        },
    )
    // Passing the same focus manager lets a keyboard dismissal clear focus in the fields that use
    // it.
    ClearFocusOnKeyboardClose(focusManager)
    // Uses plain remember, so the value survives recomposition but not recreation of the host. It
    // is written only by the phone field's focus callback.
    var isPhoneFieldFocused by remember { mutableStateOf(false) }
    // Receives the current phone value and focus flag on every recomposition, labelled "Phone"
    // under this screen.
    TrackValueEditingEvents(
        screen = TrackingScreen.COMPLETE_YOUR_PROFILE,
        label = "Phone",
        value = userState.phoneNumber,
        isFieldFocused = isPhoneFieldFocused,
    )
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(id = R.string.complete_profile_title),
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Box {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) gives the list all height left over in the Column, which keeps the
                // optional Done button pinned beneath it. The Scaffold's insets are applied to the
                // list only.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(paddingValues),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The single item holds every section. Its width is capped at maxContentWidth
                    // and centred by the list's horizontal alignment.
                    item {
                        Column(
                            modifier = Modifier
                                .width(LifeChurchTheme.dimensions.maxContentWidth)
                                .padding(16.dp),
                        ) {
                            // The new bitmap is passed next to the stored URL so the editor can
                            // show a freshly picked image before it is saved.
                            EditAvatarView(
                                userState.avatarUrl,
                                userState.newAvatarBitmap,
                                onEditClick = {
                                    focusManager.clearFocus()
                                    viewModel.onEditAvatarClick()
                                },
                            )
                            CompletePersonalInfoView(
                                focusManager = focusManager,
                                birthDate = userState.formattedBirthDate,
                                onBirthDateClick = {
                                    viewModel.onBirthDateClick()
                                },
                            )
                            CompleteContactInfoView(
                                focusManager = focusManager,
                                phone = userState.phoneNumber,
                                onPhoneChanged = viewModel::onPhoneChanged,
                                onPhoneFieldFocusChanged = { focusState ->
                                    isPhoneFieldFocused = focusState.isFocused
                                }
                            )
                        }
                    }
                }
                // With no differences from the account, the button is not composed at all. For
                // example, adding a digit to the stored phone shows it, and deleting that digit
                // removes it again.
                if (wasDataChanged) {
                    LCStickyBottomButton(
                        text = stringResource(id = R.string.button_done),
                        onClick = {
                            focusManager.clearFocus()
                            viewModel.onSaveClick(context.applicationContext, true)
                            TrackingUtil.trackButtonAction(
                                component = TrackingComponent.BUTTON,
                                action = TrackingAction.TAPPED,
                                screen = TrackingScreen.COMPLETE_YOUR_PROFILE,
                                label = "Done"
                            )
                        }
                    )
                }
            }
            // Drawn after the Column inside the same Box, so it sits on top of everything,
            // including the Done button, for as long as the save state is Loading.
            if (editProfileState.saveButtonState == EditProfileState.SaveButtonState.Loading) {
                FullScreenLoading()
            }
        }
    }
    // Composed outside the Scaffold and shares the coroutine scope and snackbar host created
    // above.
    SetProfileImageModal(
        sheetState = modalSheetState,
        snackBarState = snackbarHostState,
        viewModel = viewModel,
        coroutineScope = coroutineScope,
    )
}

/**
 * The preview builds its own EditProfileViewModel with no arguments and a no-op back action.
 */
@Preview
@Composable
private fun CompleteProfileViewPreview() {
    LifeChurchTheme {
        CompleteProfileView(
            viewModel = EditProfileViewModel(),
            onBackClick = {},
        )
    }
}

/**
 * Full-size overlay with a centred spinner. Its clickable uses no indication, so absorbing taps
 * draws no ripple.
 */
@Composable
private fun FullScreenLoading(
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }

    // Swallows taps so the content underneath can't be used while loading.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = {},
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The small fixed-size spinner uses the theme's secondary icon colour.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = LifeChurchTheme.colors.icons.secondary,
            strokeWidth = 3.dp,
        )
    }
}
