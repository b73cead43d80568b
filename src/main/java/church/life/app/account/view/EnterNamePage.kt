/*
 * Renders the name step of account creation: a header slot, first and last name text fields, and a
 * next button. The caller owns the state: each field shows the value and valid state from its
 * InputWrapper and reports edits through its change callback, so the page keeps no text of its
 * own. On first composition it logs a screen view and puts focus on the first name field. The
 * keyboard's Next action moves focus to the last name field, and both Done there and the button
 * call onContinueClick.
 */
package church.life.app.account.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.giving.common.NextButton
import church.life.app.giving.common.ValidTextField
import church.life.app.giving.model.InputWrapper
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

/**
 * This page is for entering the first and last name while creating an account.
 */
@Composable
fun EnterNamePage(
    header: @Composable () -> Unit = { },
    firstName: InputWrapper,
    lastName: InputWrapper,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onContinueClick: () -> Unit,
) {
    // The context is read only so its class name can go with the tracking event.
    val context: Context = LocalContext.current
    // A constant key makes this run once when the page enters composition, not on every
    // recomposition, so each visit logs one screen view.
    LaunchedEffect(true) {
        TrackingUtil.trackScreenView(
            TrackingScreen.CREATE_ACCOUNT_YOUR_NAME,
            context::class.java.simpleName
        )
    }

    // Remembered so the same requester survives recomposition; it is attached to the first name
    // field below.
    val focusRequester = remember { FocusRequester() }
    // Effects run after composition, so the requester is already attached to the first name field
    // when focus is requested, and the keyboard can open on that field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Used by the first field's Next action to move focus to the field below it.
    val focusManager = LocalFocusManager.current

    // The outer Box lets the next button sit on top of the bottom of the column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            header()
            // weight(1f) gives this column the height left after the header, so the fields scroll
            // inside that space instead of pushing the layout past the screen.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ValidTextField(
                    value = firstName.value,
                    onValueChange = onFirstNameChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .focusRequester(focusRequester)
                        .semantics {
                            // A fixed description lets accessibility services and UI tests find
                            // this field.
                            contentDescription = "First Name Field"
                        },
                    state = firstName.validState,
                    hint = stringResource(R.string.login_first_name),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text, imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    leadingIcon = painterResource(R.drawable.profile_placeholder),
                )

                ValidTextField(
                    value = lastName.value,
                    onValueChange = onLastNameChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .semantics {
                            contentDescription = "Last Name Field"
                        },
                    state = lastName.validState,
                    hint = stringResource(R.string.login_last_name),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text, imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        onContinueClick()
                    }),
                    leadingIcon = painterResource(R.drawable.profile_placeholder),
                )
            }
        }

        // The box is centred at the bottom and limited to the content width, and its content sits
        // at the bottom end. The button therefore lines up with the right edge of the fields, not
        // the screen edge.
        Box(modifier = Modifier
            .padding(end = 20.dp, bottom = 20.dp)
            .width(LifeChurchTheme.dimensions.maxContentWidth)
            .align(Alignment.BottomCenter), contentAlignment = Alignment.BottomEnd) {
            NextButton(onClick = onContinueClick)
        }
    }
}

/**
 * The preview keeps the default empty header and no-op callbacks, so typing in it does not change
 * the shown names.
 */
@Preview("EnterNamePage")
@Composable
fun EnterNamePagePreview() {
    LifeChurchTheme {
        EnterNamePage(
            firstName = InputWrapper("John"),
            lastName = InputWrapper("Smith"),
            onFirstNameChange = { },
            onLastNameChange = { },
            onContinueClick = {},
        )
    }
}
