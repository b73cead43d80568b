/*
 * Renders the password step of account creation: an optional header, a password field with a
 * show/hide toggle, a list of four requirement rows and a Next button pinned to the bottom corner.
 * All data comes in through CreatePasswordUIState and goes out through onPasswordChange and
 * onContinueClick, so the page keeps only local UI state: whether the password is shown and
 * whether the field has focus. Analytics calls fire on screen entry, on the visibility toggle and
 * on Next. Both the keyboard's Next action and the Next button run the same handler.
 */
package church.life.app.account.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.account.model.CreatePasswordUIState
import church.life.app.account.model.PasswordValidationState
import church.life.app.common.tracking.TrackValueEditingEvents
import church.life.app.giving.common.NextButton
import church.life.app.giving.common.ValidTextField
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackScreenView

/**
 * Reusable Create Password page UI.
 *
 * @param header Optional composable displayed above the content
 * @param createPasswordUIState The current UI state
 * @param onPasswordChange Callback when password text changes
 * @param onContinueClick Callback when Next button is tapped
 */
@Composable
fun CreatePasswordPage(
    header: @Composable () -> Unit = { },
    createPasswordUIState: CreatePasswordUIState,
    onPasswordChange: (String) -> Unit,
    onContinueClick: () -> Unit
) {
    // The context is read here, during composition, because the effect below runs in a coroutine
    // where composition locals can't be read.
    val context = LocalContext.current

    // Analytics tracking on view appear
    LaunchedEffect(true) {
        // The constant key makes this run once when the page enters composition, not on each
        // recomposition. screenClass is the simple name of the context's runtime class, such as an
        // Activity name.
        TrackingUtil.trackScreenView(
            screen = TrackingScreen.CREATE_ACCOUNT_CREATE_A_PASSWORD,
            screenClass = context::class.java.simpleName
        )
    }

    // Used by handleNextClick to clear focus before leaving the step. Clearing focus also sets
    // passwordFocused back to false through the field's onFocusChanged callback.
    val focusManager = LocalFocusManager.current

    // Focus requester for password field
    val focusRequester = remember { FocusRequester() }

    // Handle continue click with tracking
    val handleNextClick: () -> Unit = {
        // Clear focus before proceeding
        focusManager.clearFocus()
        onContinueClick()
        TrackingUtil.trackButtonAction(
            component = TrackingComponent.BUTTON,
            action = TrackingAction.TAPPED,
            screen = TrackingScreen.CREATE_ACCOUNT_CREATE_A_PASSWORD,
            label = "Next"
        )
    }

    // Password visibility state
    var showPassword by remember { mutableStateOf(false) }
    // Mirrors the field's focus from onFocusChanged. TrackValueEditingEvents receives it together
    // with the current password text.
    var passwordFocused by remember { mutableStateOf(false) }

    // Value editing events tracking
    TrackValueEditingEvents(
        screen = TrackingScreen.CREATE_ACCOUNT_CREATE_A_PASSWORD,
        label = "Password",
        value = createPasswordUIState.password.value,
        isFieldFocused = passwordFocused
    )

    // The header sits at the top. The Box takes all remaining height through weight(1f), so the
    // Next button inside it is aligned to the screen's bottom end. Because padding comes before
    // width, the box is maxContentWidth wide with 16dp added outside on each side. The inner
    // column scrolls under the overlaid button.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header (navigation bar, progress indicator, etc.)
        header()

        // Content area
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .weight(1f)
        ) {
            // Main content column
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Text(
                    text = stringResource(R.string.password),
                    style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
                    color = LifeChurchTheme.colors.text.primary
                )

                // Password input field
                ValidTextField(
                    value = createPasswordUIState.password.value,
                    onValueChange = onPasswordChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            passwordFocused = focusState.isFocused
                        }
                        .semantics { contentDescription = "Password Field" },
                    state = createPasswordUIState.password.validState,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { handleNextClick() }
                    ),
                    trailingImageVector = if (showPassword) {
                        // The icon shows the action a tap will take. While the text is visible it
                        // shows the "hide" eye.
                        Icons.Filled.VisibilityOff
                    } else {
                        // While the text is masked, it shows the "show" eye.
                        Icons.Filled.Visibility
                    },
                    trailingIconColor = LifeChurchTheme.colors.icons.primary,
                    visualTransformation = if (showPassword) {
                        // With showPassword true, the text is drawn as typed.
                        VisualTransformation.None
                    } else {
                        // With showPassword false, each character is drawn as a mask. Only the
                        // display changes; the value passed to onPasswordChange stays the same.
                        PasswordVisualTransformation()
                    },
                    onTrailingIconClick = {
                        showPassword = !showPassword
                        TrackingUtil.trackButtonAction(
                            component = TrackingComponent.BUTTON,
                            action = TrackingAction.TAPPED,
                            screen = TrackingScreen.CREATE_ACCOUNT_CREATE_A_PASSWORD,
                            label = if (showPassword) "Show Password" else "Hide Password"
                        )
                    }
                )

                // Password requirements
                PasswordRequirements(state = createPasswordUIState)
            }

            // Button area, pinned to the bottom end of the content box
            NextButton(
                modifier = Modifier
                    .padding(
                        end = 20.dp,
                        bottom = 20.dp
                    )
                    .align(Alignment.BottomEnd),
                onClick = handleNextClick
            )
        }
    }

    // Auto-focus password field on first composition
    LaunchedEffect(Unit) {
        // Focus is requested inside an effect, not during composition, so the focusRequester
        // modifier is already attached to the field. The constant key means focus is requested
        // only once, so the field doesn't steal focus back on later recompositions.
        focusRequester.requestFocus()
    }
}

/**
 * Individual password requirement row.
 */
@Composable
private fun PasswordRequirementRow(
    state: PasswordValidationState,
    requirement: String
) {
    // One row is shown for each requirement. Only the icon depends on state; the text always uses
    // the secondary color.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Icon: one icon for invalid, another for valid/idle
        val iconVector = if (state == PasswordValidationState.Invalid) {
            // Only Invalid gets the cancel icon.
            Icons.Outlined.Cancel
        } else {
            // Valid and any other state share the check icon. They differ only by the color chosen
            // below.
            Icons.Outlined.CheckCircle
        }

        // Icon color changes based on validation state
        val iconColor = when (state) {
            // A met requirement is shown with the green check.
            PasswordValidationState.Valid -> LifeChurchTheme.colors.utility.givingGreen
            // A failed requirement is shown with the red cross.
            PasswordValidationState.Invalid -> LifeChurchTheme.colors.utility.errorRed
            else -> LifeChurchTheme.colors.icons.secondary  // Gray for idle/default state
        }

        // Icon scales with the user's font scale
        Image(
            imageVector = iconVector,
            contentDescription = null,
            modifier = Modifier.size(14.dp * LocalDensity.current.fontScale),
            colorFilter = ColorFilter.tint(iconColor)
        )

        // Requirement text
        Text(
            text = requirement,
            style = LifeChurchTheme.typography.footnote,
            color = LifeChurchTheme.colors.text.secondary
        )
    }
}

/**
 * Password requirements list.
 */
@Composable
private fun PasswordRequirements(state: CreatePasswordUIState) {
    // Shows four rows in a fixed order, each bound to its own flag in the state. A row with a flag
    // in any state other than Valid or Invalid shows a gray check. The `else` branch below covers
    // these other states.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Requirements: 8 characters, special symbols, number, letters
        PasswordRequirementRow(
            state = state.hasAtLeast8CharsState,
            requirement = stringResource(R.string.account_create_password_requirement_8_characters)
        )
        // This row is bound to the special-character flag.
        PasswordRequirementRow(
            state = state.hasAtLeastOneSpecialCharState,
            requirement = stringResource(R.string.account_create_password_requirement_special_symbols)
        )
        // This row is bound to the digit flag.
        PasswordRequirementRow(
            state = state.hasAtLeastOneNumberState,
            requirement = stringResource(R.string.account_create_password_requirement_number)
        )
        // This row is bound to the letter flag.
        PasswordRequirementRow(
            state = state.hasAtLeastOneLetterState,
            requirement = stringResource(R.string.account_create_password_requirement_letter)
        )
    }
}

/**
 * The preview builds the page from a default-constructed CreatePasswordUIState. The requirement
 * rows therefore show whatever states that constructor sets.
 */
@Preview(showBackground = true)
@Composable
private fun CreatePasswordPagePreview() {
    // The page reads colors, typography and dimensions from LifeChurchTheme, so the preview wraps
    // it in the theme.
    LifeChurchTheme {
        // The callbacks are no-ops, so typing and tapping Next in the preview don't change the
        // state passed in.
        CreatePasswordPage(
            createPasswordUIState = CreatePasswordUIState(),
            onPasswordChange = {},
            onContinueClick = {}
        )
    }
}
