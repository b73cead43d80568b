/*
 * Shows the step of a quick serving sign-up where a user checks their profile details and location
 * before going on. It offers a log-in card, editing, location selection and signing up someone
 * else. QuickSignUpConfirmInfoRoot collects the app state from AppViewModel and derives a warning
 * state from two local "attempted to change" flags. It passes plain values and callbacks to the
 * stateless QuickSignUpConfirmInfoScreen, which hands them to ConfirmInfoContent and the card
 * composables below it. Every click handler reads a fresh snapshot of AppViewModel.model.stateFlow
 * when it runs, rather than the value captured at composition. The handlers then start an
 * activity, bottom sheet, login flow or deep link, and log a TrackingUtil button event.
 */
package church.life.app.serving.view.interestForm

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.menu.ItemCard
import church.life.app.extensions.changeDateFormat
import church.life.app.intents.Intents
import church.life.app.profile.edit.model.EditProfileMode
import church.life.app.serving.view.interestForm.composable.QuickSignUpTopAppBar
import church.life.app.serving.view.interestForm.composable.ScreenWrapperWithStickyButton
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.signup.SignUpButtonType
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.isUserOver18
import church.life.lccommon.viewmodel.appstate.multiStepUrl
import church.life.lccommon.viewmodel.appstate.signUpCanProceedToTeamSelection
import church.life.lccommon.viewmodel.appstate.signUpCurrentButtonType
import church.life.lccommon.viewmodel.appstate.signUpHasBirthDate
import church.life.lccommon.viewmodel.appstate.signUpHasEmail
import church.life.lccommon.viewmodel.appstate.signUpHasLocation
import church.life.lccommon.viewmodel.appstate.signUpHasName
import church.life.lccommon.viewmodel.appstate.signUpHasPhone
import church.life.lccommon.viewmodel.appstate.signUpHasRequiredUserInfo
import church.life.lccommon.viewmodel.appstate.signUpLocation
import church.life.lccommon.viewmodel.appstate.studentFormUrl
import church.life.lccommon.viewmodel.events.onSelectLocation
import kotlinx.coroutines.launch

/**
 * Stateful entry point: owns the attempt flags and warning state and turns app state into the
 * values the stateless screen needs. onBackClick is passed straight through; onNextClick runs only
 * when a logged-in user of age is past the missing-info and location steps.
 */
@Composable
fun QuickSignUpConfirmInfoRoot(
    onBackClick: () -> Unit,
    onNextClick: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and
    // reading .value here makes every emitted state recompose this root.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value

    val profile = appState.account.user
    val isLoggedIn = appState.account.isLoggedIn
    // These derived values come from appstate extensions, so the rules for when sign-up can
    // proceed or which button type applies live there, not in this file.
    val canProceedToTeamSelection = appState.signUpCanProceedToTeamSelection
    val hasUserInfo = appState.signUpHasRequiredUserInfo
    val nextButtonType = appState.signUpCurrentButtonType
    val location = appState.signUpLocation

    // Plain remember keeps the flags across recompositions but not across configuration changes.
    // Nothing in this file sets either flag back to false, so once the user has tried to edit,
    // missing fields stay flagged.
    var attemptToChangeUserInfo by remember { mutableStateOf(false) }
    var attemptToChangeLocation by remember { mutableStateOf(false) }
    // Example: the user taps Edit (attemptToChangeUserInfo becomes true), then returns without
    // adding a phone, so hasUserInfo is false and this is true, which yields the MissingInfo
    // warning. Before any attempt it stays false, however incomplete the data.
    val hasEmptyInfoAfterAttemptToChange =
        (attemptToChangeUserInfo && !hasUserInfo) || (attemptToChangeLocation && !appState.signUpHasLocation)

    var warningTypeState by remember { mutableStateOf<WarningType>(WarningType.Default) }

    // Keyed on both booleans, so the warning is recomputed only when one of them flips. The order
    // of cases matters: if sign-up can proceed, InfoLooksGood wins even when the missing-info
    // condition also holds.
    LaunchedEffect(canProceedToTeamSelection, hasEmptyInfoAfterAttemptToChange) {
        warningTypeState = when {
            canProceedToTeamSelection -> WarningType.InfoLooksGood
            hasEmptyInfoAfterAttemptToChange -> WarningType.MissingInfo
            else -> WarningType.Default
        }
    }

    // The user-info flag is written from a coroutine launched on the composition's scope, while
    // the location flag below is written inline in the callback.
    val onAttemptToChangeUserInfo: () -> Unit = { scope.launch { attemptToChangeUserInfo = true } }
    val onAttemptToChangeLocation: () -> Unit = { attemptToChangeLocation = true }

    QuickSignUpConfirmInfoScreen(
        isLoggedIn = isLoggedIn,
        userInfo = profile?.let {
            // A null profile gives a null userInfo, and each card field then falls back to its
            // "none" or "required" text. The birth date is reformatted by changeDateFormat from
            // the "yyyy-MM-dd" pattern to the "MMM d, yyyy" display pattern.
            ServingUserInfoParams(
                avatarUrl = it.avatarUrl,
                fullName = it.fullName,
                phoneNumber = it.phoneNumber?.number,
                email = it.email,
                birthDate = it.birthDate?.changeDateFormat("yyyy-MM-dd", "MMM d, yyyy")
            )
        },
        location = location,
        warningTypeState = warningTypeState,
        nextButtonText = if (isLoggedIn) getNextButtonText(nextButtonType) else stringResource(id = R.string.log_in),
        isEnabled = nextButtonType != SignUpButtonType.SUBMITTING,
        wasAttemptToChangeUserInfo = attemptToChangeUserInfo,
        wasAttemptToChangeLocation = attemptToChangeLocation,
        onAttemptToChangeUserInfo = onAttemptToChangeUserInfo,
        onAttemptToChangeLocation = onAttemptToChangeLocation,
        onBackClick = onBackClick,
        onNextClick = {
            if (isLoggedIn) {
                // The wrappers set the attempt flags when the user is sent to add missing info or
                // to pick a location. The missing-info warning can then appear once they return
                // with data still absent.
                onSignUpButtonClick(
                    context = context,
                    type = nextButtonType,
                    onAddMissingInfo = { onAttemptToChangeUserInfo() },
                    onSelectLocation = { onAttemptToChangeLocation() },
                    onNextClick = onNextClick
                )
            } else {
                // Logged-out users get the log-in label on the sticky button, and tapping it
                // starts login instead of the sign-up steps.
                onLogInClick(context)
            }
        }
    )
}

/**
 * Stateless version of the screen: every value and callback comes from the caller. The preview at
 * the end of the file can therefore render it without AppViewModel.
 */
@Composable
internal fun QuickSignUpConfirmInfoScreen(
    isLoggedIn: Boolean,
    userInfo: ServingUserInfoParams?,
    location: SharedLocation?,
    warningTypeState: WarningType,
    nextButtonText: String,
    isEnabled: Boolean,
    wasAttemptToChangeUserInfo: Boolean,
    wasAttemptToChangeLocation: Boolean,
    onAttemptToChangeUserInfo: () -> Unit,
    onAttemptToChangeLocation: () -> Unit,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit
) {
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is tracked once each time this composable enters
    // composition, not on every recomposition. The context's class simple name goes with the
    // event.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.SERVING_FORM_ONE_SCREEN, context.javaClass.simpleName)
    }

    // The top bar lambda, a false flag, the button text, its enabled state and its click are
    // passed positionally, followed by the scrolling content lambda.
    ScreenWrapperWithStickyButton(
        {
            QuickSignUpTopAppBar(onBackClick)
        },
        false,
        nextButtonText,
        isEnabled,
        onNextClick,
    ) {
        ConfirmInfoContent(
            warningTypeState = warningTypeState,
            isLoggedIn = isLoggedIn,
            lcUser = userInfo,
            location = location,
            wasAttemptToChangeUserInfo = wasAttemptToChangeUserInfo,
            wasAttemptedToChangeLocation = wasAttemptToChangeLocation,
            onAttemptToChangeUserInfo = { onAttemptToChangeUserInfo() },
            onAttemptToChangeLocation = { onAttemptToChangeLocation() }
        )
    }
}

// region Root

private fun onEditClick(context: Context) {
    // The edit screen is started first, and the tracking flags are then read from the current
    // state. They therefore describe the profile as it was before any edit made there.
    openEditProfile(context)
    val stateModel = AppViewModel.model.stateFlow.value
    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.SERVING_FORM_ONE_SCREEN,
        "Edit",
        mapOf(
            TrackingParameter.HAS_BIRTH_DATE to stateModel.signUpHasBirthDate,
            TrackingParameter.HAS_EMAIL to stateModel.signUpHasEmail,
            TrackingParameter.HAS_NAME to stateModel.signUpHasName,
            TrackingParameter.HAS_PHONE to stateModel.signUpHasPhone,
        )
    )
}

/**
 * Does nothing at all, not even tracking, when the context is not an Activity. onDismiss is used
 * to set the caller's "attempted to change location" flag, so the flag is set whenever the sheet
 * closes, whether or not a location was picked.
 */
private fun onChangeLocationClick(
    context: Context,
    location: SharedLocation?,
    onSetLocation: () -> Unit,
) {
    (context as? Activity)?.let { activity ->
        Intents.showSelectLocationBottomSheet(
            activity,
            includeAnyLocation = false,
            selectedLocationId = location?.id,
            trackingScreen = TrackingScreen.SELECT_SERVING_LOCATION,
            onDismiss = onSetLocation,
            onLocationSelected = { selected ->
                // Applies the picked location to the sign-up state.
                if (selected != null) {
                    // A null selection is ignored, so dismissing without choosing keeps the
                    // previous location.
                    AppViewModel.model.onSelectLocation(selected)
                }
            }
        )
        // The label records whether a location already existed, and VALUE carries its name, or
        // null when there was none.
        TrackingUtil.trackButtonAction(
            TrackingComponent.BUTTON,
            TrackingAction.TAPPED,
            TrackingScreen.SERVING_FORM_ONE_SCREEN,
            if (location == null) "Select Location" else "Change Location",
            mapOf(TrackingParameter.VALUE to location?.name)
        )
    }
}

/**
 * Routes a tap on the sticky button by SignUpButtonType. A null or any other type falls into the
 * else branch and is treated as Next. Each branch logs its own button event.
 */
private fun onSignUpButtonClick(
    context: Context,
    type: SignUpButtonType?,
    onAddMissingInfo: () -> Unit,
    onSelectLocation: () -> Unit,
    onNextClick: () -> Unit
) {
    // The snapshot is read at tap time, so the location and age checks use the newest state even
    // if the screen has not recomposed yet.
    val stateModel = AppViewModel.model.stateFlow.value
    when (type) {
        SignUpButtonType.ADD_MISSING_INFO -> {
            // The edit screen is opened before the caller's flag is set, so the flag is already
            // true when the user returns and the missing-info check can run.
            openEditProfile(context)
            onAddMissingInfo()
            TrackingUtil.trackButtonAction(
                TrackingComponent.BUTTON,
                TrackingAction.TAPPED,
                TrackingScreen.SERVING_FORM_ONE_SCREEN,
                "Add Missing Info"
            )
        }
        SignUpButtonType.SELECT_LOCATION -> {
            // When the context is an Activity, this path logs two events: the Select or Change
            // Location event inside onChangeLocationClick, then the "Select a Location" event
            // below.
            onChangeLocationClick(
                context,
                stateModel.signUpLocation,
                onSetLocation = { onSelectLocation() }
            )
            TrackingUtil.trackButtonAction(
                TrackingComponent.BUTTON,
                TrackingAction.TAPPED,
                TrackingScreen.SERVING_FORM_ONE_SCREEN,
                "Select a Location"
            )
        }
        else -> {
            // isUserOver18 is nullable and compared with true, so an unknown age takes the same
            // path as under 18 and opens the student form URL instead of going on.
            if (stateModel.isUserOver18 == true) {
                onNextClick()
            } else {
                val url = stateModel.studentFormUrl
                DeepLinkUtil(context).handleUriString(url)
            }
            TrackingUtil.trackButtonAction(
                TrackingComponent.BUTTON,
                TrackingAction.TAPPED,
                TrackingScreen.SERVING_FORM_ONE_SCREEN,
                "Next"
            )
        }
    }
}

/**
 * Must be composable because stringResource reads resources from the composition. Its cases mirror
 * onSignUpButtonClick, so a null or other type shows the plain Next label.
 */
@Composable
private fun getNextButtonText(
    type: SignUpButtonType?,
): String {
    return when (type) {
        SignUpButtonType.ADD_MISSING_INFO -> stringResource(id = R.string.serving_confirm_info_next_add_missing_info)
        SignUpButtonType.SELECT_LOCATION -> stringResource(id = R.string.serving_confirm_info_next_select_location)
        else -> stringResource(id = R.string.button_next)
    }
}

/**
 * Opens the multi-step URL built from the current state through DeepLinkUtil. It leaves this
 * screen's flow instead of adding a person here.
 */
private fun onSignUpSomeoneElseClick(context: Context) {
    val stateModel = AppViewModel.model.stateFlow.value
    val url = stateModel.multiStepUrl(null, false)
    DeepLinkUtil(context).handleUriString(url)
    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.SERVING_FORM_ONE_SCREEN,
        "Sign Up for Someone Else"
    )
}

/**
 * Runs as the login completion callback. It uses ActivityUtil.currentActivity, not the context
 * that started login, and does nothing when there is no current activity.
 */
private fun onLoggedIn() {
    ActivityUtil.currentActivity?.let { activity ->
        val stateModel = AppViewModel.model.stateFlow.value
        val user = stateModel.account.user
        // A null user counts as not missing anything. A logged-in user missing either a birth date
        // or a phone number is sent to complete their profile; other fields do not trigger this.
        val isMissingRequired = user?.let { (!it.hasBirthDate || !it.hasPhoneNumber) } ?: false
        if (isMissingRequired) {
            val intent = Intents.toCompleteProfile(activity)
            Intents.startActivity(activity, intent)
        }
    }
}

/**
 * Login needs a FragmentActivity for its supportFragmentManager. With any other context, neither
 * login nor tracking happens.
 */
private fun onLogInClick(context: Context) {
    (context as? FragmentActivity)?.let { activity ->
        Intents.openLogin(activity.supportFragmentManager) {
            onLoggedIn()
        }
        TrackingUtil.trackButtonAction(
            TrackingComponent.BUTTON,
            TrackingAction.TAPPED,
            TrackingScreen.SERVING_FORM_ONE_SCREEN,
            "Log In"
        )
    }
}

/**
 * Both the Edit action and the ADD_MISSING_INFO button use this, always in the QuickSignUp edit
 * mode.
 */
private fun openEditProfile(context: Context) {
    Intents.startActivity(context, Intents.toEditProfile(context, EditProfileMode.QuickSignUp))
}

// endregion Root

// region Content

@Composable
private fun ConfirmInfoContent(
    modifier: Modifier = Modifier,
    warningTypeState: WarningType,
    isLoggedIn: Boolean,
    lcUser: ServingUserInfoParams?,
    location: SharedLocation?,
    wasAttemptToChangeUserInfo: Boolean,
    wasAttemptedToChangeLocation: Boolean,
    onAttemptToChangeUserInfo: () -> Unit,
    onAttemptToChangeLocation: () -> Unit,
) {
    val context = LocalContext.current

    // The outer column scrolls vertically and keeps 24dp between the info block and the "someone
    // else" button. The caller's modifier is applied here and again on the inner column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 24.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.serving_confirm_info_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = LifeChurchTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = LifeChurchTheme.typography.largeTitle,
                )
                // Default and MissingInfo share the "info required" text, so only the icon and
                // color below tell those two states apart.
                val description = if (warningTypeState == WarningType.InfoLooksGood) {
                    stringResource(id = R.string.serving_confirm_info_description_looks_good)
                } else {
                    stringResource(id = R.string.serving_confirm_info_description_info_required)
                }
                // The lambda has a RowScope receiver so it can be called inside the Row below. For
                // Default it draws nothing, and the description then sits alone.
                val warningIcon: @Composable RowScope.() -> Unit = {
                    when (warningTypeState) {
                        WarningType.MissingInfo -> {
                            Icon(
                                imageVector = Icons.Default.Warning,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = LifeChurchTheme.colors.utility.errorRed,
                            )
                        }
                        WarningType.InfoLooksGood -> {
                            Icon(
                                imageVector = Icons.Default.CheckCircle,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = LifeChurchTheme.colors.utility.givingGreen,
                            )
                        }
                        else -> Unit
                    }
                }
                val descriptionColor = when (warningTypeState) {
                    WarningType.MissingInfo -> LifeChurchTheme.colors.utility.errorRed
                    WarningType.InfoLooksGood -> LifeChurchTheme.colors.utility.givingGreen
                    else -> LifeChurchTheme.colors.text.secondary
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    warningIcon()
                    Text(
                        text = description,
                        color = descriptionColor,
                        textAlign = TextAlign.Center,
                        style = LifeChurchTheme.typography.subhead,
                    )
                }
            }

            // Logged-in users see their details. Tapping Edit opens and tracks the edit screen,
            // then marks the attempt so empty required fields get error icons on return.
            if (isLoggedIn) {
                ServingInfoCard(
                    avatarUrl = lcUser?.avatarUrl,
                    fullName = lcUser?.fullName,
                    phoneNumber = lcUser?.phoneNumber,
                    email = lcUser?.email,
                    birthDate = lcUser?.birthDate,
                    wasAttemptToChangeUserInfo = wasAttemptToChangeUserInfo,
                    onEdit = {
                        onEditClick(context)
                        onAttemptToChangeUserInfo()
                    }
                )
            } else {
                // Logged-out users see a log-in card in place of the details; it starts the same
                // login flow as the sticky button.
                LogInCardView(
                    onClick = { onLogInClick(context) }
                )
            }

            // The error icon appears only after the user has tried to change the location and it
            // is still null.
            SelectLocationCardView(
                title = location?.name,
                address = location?.fullAddress,
                isError = wasAttemptedToChangeLocation && location == null,
                onClick = { onChangeLocationClick(context, location, onAttemptToChangeLocation) }
            )
        }

        SignUpSomeoneElseButton(
            onClick = { onSignUpSomeoneElseClick(context) }
        )
    }
}

// endregion Content

// region Info Card

@Composable
private fun ServingInfoCard(
    modifier: Modifier = Modifier,
    avatarUrl: String?,
    fullName: String?,
    phoneNumber: String?,
    email: String?,
    birthDate: String?,
    wasAttemptToChangeUserInfo: Boolean,
    onEdit: () -> Unit,
) {
    // All four fields must be non-null and non-empty; the avatar is not counted. Example: email,
    // birth date and name set but phone "" makes this false, so the Edit button uses the Primary
    // style instead of Ghost1.
    val isComplete = listOf(email, birthDate, fullName, phoneNumber).all { !it.isNullOrEmpty() }
    val buttonStyle = if (isComplete) {
        LCButtonStyle.Style.Ghost1()
    } else {
        LCButtonStyle.Style.Primary()
    }

    val density = LocalDensity.current
    // Example: at fontScale 1.3 or above, the avatar and Edit button move into the text column. At
    // 1.15 they stay in a separate column to the right.
    val useLargeFontScaleLayout: Boolean = density.fontScale >= 1.3f

    // The whole card is clickable with the same onEdit as the button, so a tap anywhere on it also
    // opens the editor and sets the attempt flag.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.canvas.primary)
            .clickable { onEdit() },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Large font scales place the avatar and edit button inside this column.
                if (useLargeFontScaleLayout) {
                    AvatarImage(avatarUrl = avatarUrl)
                }
                // An empty or null name shows a "no name" placeholder instead of a blank title.
                Text(
                    text = if (fullName.isNullOrEmpty()) stringResource(id = R.string.serving_confirm_info_text_no_name) else fullName,
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.title3,
                )

                // An empty phone shows a requirement hint. The error icon is added only once the
                // user has tried to edit.
                UserInfoItem(
                    icon = Icons.Default.Phone,
                    hintText = if (phoneNumber.isNullOrEmpty()) stringResource(id = R.string.serving_require_phone) else phoneNumber,
                    isMissingRequiredSelection = wasAttemptToChangeUserInfo && phoneNumber.isNullOrEmpty(),
                )

                // Email has no requirement hint or error flag; an empty value falls through to the
                // italic "none" text in UserInfoItem.
                UserInfoItem(
                    icon = Icons.Default.Email,
                    hintText = email
                )

                UserInfoItem(
                    icon = Icons.Default.DateRange,
                    hintText = if (birthDate.isNullOrEmpty()) stringResource(id = R.string.serving_require_birth_date) else birthDate,
                    isMissingRequiredSelection = wasAttemptToChangeUserInfo && birthDate.isNullOrEmpty(),
                )

                if (useLargeFontScaleLayout) {
                    LCButton(
                        text = stringResource(id = R.string.button_edit),
                        style = LCButtonStyle(
                            style = buttonStyle,
                            size = LCButtonStyle.Size.Small,
                            fillMaxWidth = false
                        ),
                        onClick = onEdit,
                    )
                }
            }
            // This is the layout for normal font scales: a right-hand column with the avatar above
            // the Edit button. It is the counterpart of the two large-scale blocks above.
            if (!useLargeFontScaleLayout) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AvatarImage(avatarUrl = avatarUrl)
                    LCButton(
                        text = stringResource(id = R.string.button_edit),
                        style = LCButtonStyle(
                            style = buttonStyle,
                            size = LCButtonStyle.Size.Small,
                            fillMaxWidth = false
                        ),
                        onClick = onEdit,
                    )
                }
            }
        }
    }
}
// endregion Info Card

// region Other Cards

@Composable
private fun SelectLocationCardView(
    title: String?,
    address: String?,
    isError: Boolean = false,
    onClick: () -> Unit,
) {
    // Whether a location exists is judged by a null title alone. No location gives a Primary
    // "Select" button, and an existing one gives a Ghost1 "Change" button.
    val buttonText = if (title == null) stringResource(id = R.string.button_select) else stringResource(id = R.string.button_change)
    val style = if (title == null) LCButtonStyle.Style.Primary() else LCButtonStyle.Style.Ghost1()

    SelectCardView(
        title = title ?: stringResource(id = R.string.serving_location_title),
        description = address,
        buttonText = buttonText,
        buttonStyle = style,
        showErrorIcon = isError && title.isNullOrEmpty(),
        onClick = onClick,
    )
}

@Composable
private fun LogInCardView(
    onClick: () -> Unit,
) {
    // A fixed call-to-action card: no description and never an error icon.
    SelectCardView(
        title = stringResource(id = R.string.serving_log_in_title),
        description = null,
        buttonText = stringResource(id = R.string.log_in),
        buttonStyle = LCButtonStyle.Style.Primary(),
        showErrorIcon = false,
        onClick = onClick,
    )
}

/**
 * Shared layout for the location and log-in cards. When disabled, the card gets no click handler
 * and the title uses the stroke color, but the button still receives onClick and the enabled
 * value.
 */
@Composable
private fun SelectCardView(
    modifier: Modifier = Modifier,
    title: String,
    description: String?,
    buttonText: String,
    enabled: Boolean = true,
    buttonStyle: LCButtonStyle.Style = LCButtonStyle.Style.Primary(),
    showErrorIcon: Boolean = false,
    onClick: () -> Unit,
) {
    val density = LocalDensity.current
    // Uses the same 1.3 font-scale threshold as ServingInfoCard, so both card types switch layouts
    // together.
    val useLargeFontScaleLayout = density.fontScale >= 1.3f

    ItemCard(
        modifier = modifier.fillMaxWidth(),
        onClick = if (enabled) onClick else null,
        contentPadding = PaddingValues(16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = title,
                        color = if (enabled) LifeChurchTheme.colors.text.primary else LifeChurchTheme.colors.buttons.secondary.stroke,
                        style = LifeChurchTheme.typography.title3,
                    )

                    if (showErrorIcon) {
                        ErrorIcon()
                    }
                }
                // Only a null description skips the spacer and text; an empty string still adds
                // the 8dp gap.
                if (description != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = description,
                        color = LifeChurchTheme.colors.text.secondary,
                        style = LifeChurchTheme.typography.subhead,
                    )
                }
                // Large font scales move the button below the text.
                if (useLargeFontScaleLayout) {
                    Spacer(modifier = Modifier.height(8.dp))
                    LCButton(
                        text = buttonText,
                        style = LCButtonStyle(buttonStyle, LCButtonStyle.Size.Small, enabled, false),
                        onClick = onClick,
                    )
                }
            }
            // At normal font scales the button sits to the right, with a 16dp gap from the
            // weighted text column.
            if (!useLargeFontScaleLayout) {
                Spacer(modifier = Modifier.width(16.dp))
                LCButton(
                    text = buttonText,
                    style = LCButtonStyle(buttonStyle, LCButtonStyle.Size.Small, enabled, false),
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * A small Tertiary-style button; the only caller in this file passes the handler that opens the
 * multi-step URL.
 */
@Composable
fun SignUpSomeoneElseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    LCButton(
        modifier = modifier,
        text = stringResource(id = R.string.serving_confirm_info_button_sign_up_someone_else),
        style = LCButtonStyle(
            style = LCButtonStyle.Style.Tertiary(),
            size = LCButtonStyle.Size.Small
        ),
        onClick = onClick,
    )
}
// endregion Other Cards

// region Card Components

@Composable
private fun AvatarImage(
    avatarUrl: String?,
) {
    val context = LocalContext.current
    // A null URL shows the tinted local placeholder icon and starts no image request.
    if (avatarUrl != null) {
        val requestBuilder = ImageRequest.Builder(LocalContext.current)
            .data(avatarUrl)
        // Both drawables are looked up and tinted on each composition. If a resource lookup
        // returns null, the ?.apply is skipped and null is passed on.
        val placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_avatar_placeholder)?.apply {
            setTint(LifeChurchTheme.colors.icons.secondary.toArgb())
        }
        val errorDrawable = ContextCompat.getDrawable(context, R.drawable.bg_black_circle)?.apply {
            setTint(LifeChurchTheme.colors.placeholder.toArgb())
        }
        // The placeholder shows while loading, the tinted circle replaces the image if loading
        // fails, and the placeholder is also set as the fallback.
        requestBuilder.placeholder(placeholderDrawable)
        requestBuilder.error(errorDrawable)
        requestBuilder.fallback(placeholderDrawable)
        // The loaded image is cropped to fill a 62dp circle, the same size as the placeholder icon
        // in the other branch.
        Image(
            painter = rememberAsyncImagePainter(requestBuilder.build()),
            contentDescription = null,
            modifier = Modifier
                .size(62.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    } else {
        Icon(
            painter = painterResource(id = R.drawable.ic_avatar_placeholder),
            contentDescription = null,
            modifier = Modifier.size(62.dp),
            tint = LifeChurchTheme.colors.icons.secondary,
        )
    }
}

/**
 * One single-line row with a secondary-tinted icon, a value or "none", and an optional error icon.
 */
@Composable
private fun UserInfoItem(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    hintText: String?,
    isMissingRequiredSelection: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .padding(1.5.dp),
            tint = LifeChurchTheme.colors.text.secondary,
        )
        // A null or empty value shows the "none" text in italic normal weight, so absent data
        // looks different from real values.
        val text = buildAnnotatedString {
            if (!hintText.isNullOrEmpty()) {
                append(hintText)
            } else {
                withStyle(SpanStyle(fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic)) {
                    append(stringResource(id = R.string.serving_confirm_info_text_none))
                }
            }
        }
        // Limited to one line with an ellipsis, so a long email cannot push the trailing error
        // icon off the row.
        Text(
            text = text,
            color = LifeChurchTheme.colors.text.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LifeChurchTheme.typography.subhead,
        )
        if (isMissingRequiredSelection) {
            ErrorIcon()
        }
    }
}

@Composable
private fun ErrorIcon() {
    // Uses the same icon, size and red tint as the MissingInfo warning in the header, so field
    // errors and the warning look alike.
    Icon(
        imageVector = Icons.Default.Warning,
        contentDescription = null,
        modifier = Modifier
            .size(18.dp),
        tint = LifeChurchTheme.colors.utility.errorRed,
    )
}

// endregion Card Components

// region Previews
@Composable
private fun QuickSignUpOneScreenViewPreview() {
    // Renders the logged-out, no-location, Default-warning case with no-op callbacks and a fixed
    // button label.
    LifeChurchTheme {
        QuickSignUpConfirmInfoScreen(
            isLoggedIn = false,
            userInfo = null,
            location = null,
            warningTypeState = WarningType.Default,
            nextButtonText = "Next Details",
            isEnabled = true,
            wasAttemptToChangeUserInfo = false,
            wasAttemptToChangeLocation = false,
            onAttemptToChangeUserInfo = {},
            onAttemptToChangeLocation = {},
            onBackClick = {},
            onNextClick = {}
        )
    }
}
// endregion Previews
