/*
 * Shows the account-creation step where the user types their email a second time to confirm it.
 * The screen holds no state of its own. The caller passes in both values as InputWrapper and gets
 * every edit back through onConfirmEmailChange, so the caller has to supply the updated
 * confirmEmail for the typed text to appear. The IME Done key and the bottom Next button both call
 * onContinueClick. On first composition the screen logs one screen view and moves focus to the
 * confirm field.
 */
package church.life.app.account.view

import androidx.compose.ui.ExperimentalComposeUiApi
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.extensions.autofill
import church.life.app.giving.common.NextButton
import church.life.app.giving.common.ValidTextField
import church.life.app.giving.model.InputWrapper
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ConfirmEmailPage(
    header: @Composable () -> Unit = {},
    email: InputWrapper,
    confirmEmail: InputWrapper,
    onConfirmEmailChange: (String) -> Unit,
    onContinueClick: () -> Unit
) {
    val context = LocalContext.current
    // The key is constant, so the event is logged once each time this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(true) {
        TrackingUtil.trackScreenView(TrackingScreen.CREATE_ACCOUNT_CONFIRM_EMAIL, context.javaClass.simpleName)
    }

    // remember keeps the same requester across recompositions, so the requester attached to the
    // field below is the one that gets focus later.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            header()
            // weight(1f) gives this column only the height left under the header, which bounds the
            // area that verticalScroll can scroll.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.email_confirm_info),
                    modifier = Modifier.padding(top = 16.dp),
                    color = LifeChurchTheme.colors.text.secondary,
                    style = LifeChurchTheme.typography.headline,
                    textAlign = TextAlign.Center
                )
                // The first email is shown read-only: it is disabled, its change handler does
                // nothing, and no validation state is passed.
                ValidTextField(
                    value = email.value,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    hint = stringResource(R.string.email),
                    leadingIcon = painterResource(R.drawable.ic_email),
                    enabled = false
                )
                ValidTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .focusRequester(focusRequester)
                        .autofill(autofillTypes = listOf(AutofillType.EmailAddress)) {
                            // Autofilled text goes through the same handler as typed text, so both
                            // reach the caller's validation by the same path.
                            onConfirmEmailChange(it)
                        }
                        .semantics { contentDescription = "Confirm Email Field" },
                    value = confirmEmail.value,
                    onValueChange = onConfirmEmailChange,
                    state = confirmEmail.validState,
                    hint = stringResource(R.string.email),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            onContinueClick()
                        }
                    ),
                    leadingIcon = painterResource(R.drawable.ic_email),
                )

            }
        }

        // This box is drawn after the column inside the outer Box, so the button sits on top of
        // the content at the bottom center. Inside the content width, the button is pushed to the
        // end.
        Box(
            modifier = Modifier
                .padding(end = 20.dp, bottom = 20.dp)
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.CenterEnd
        ) {
            NextButton {
                onContinueClick()
            }
        }
    }

    // Effects run after the composition is applied, so by now the field's focusRequester modifier
    // is attached. The Unit key makes focus move only once, on entry.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Preview
@Composable
fun ConfirmEmailPagePreview() {
    // The preview fills both fields with the same address and uses no-op callbacks, so it shows a
    // matched state that cannot be edited.
    LifeChurchTheme {
        ConfirmEmailPage(
            email = InputWrapper("user@mail.example"),
            confirmEmail = InputWrapper("user@mail.example"),
            onConfirmEmailChange = {},
            onContinueClick = {}
        )
    }
}
