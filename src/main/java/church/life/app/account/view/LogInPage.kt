/*
 * Draws a password-entry screen: an optional header slot sits above a scrollable column, capped at
 * the theme's maximum content width, that holds a password field and a forgot-password link, and a
 * Next button is pinned to the bottom. The caller owns the password InputWrapper and receives each
 * edit through onPasswordChange, so the field shows only what the caller passes back. Both the
 * keyboard's Next action and the button call onContinueClick. On first composition the field takes
 * focus.
 */
package church.life.app.account.view

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.giving.common.NextButton
import church.life.app.giving.common.ValidTextField
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.model.ValidTextFieldState
import church.life.app.theme.LifeChurchTheme

/**
 * The content slot renders above the form and defaults to nothing. The password's value and
 * validState drive the field directly.
 */
@Composable
fun LogInPage(
    content: @Composable () -> Unit = {},
    password: InputWrapper,
    onPasswordChange: (String) -> Unit,
    onForgotPasswordClick: () -> Unit,
    onContinueClick: () -> Unit,
) {

    // Remembering the requester keeps one instance across recompositions, so the field's modifier
    // and the focus request below refer to the same object.
    val focusRequester = remember { FocusRequester() }

    // The outer Box lets the Next button overlay the full-size column, so the button draws over
    // the bottom of the scroll area rather than taking its own row.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
            // weight(1f) gives this column the height left after content(), and that bounded
            // height is what verticalScroll needs to scroll instead of growing.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Because this is the only field, the keyboard's Next action submits through
                // onContinueClick instead of moving focus onward.
                ValidTextField(
                    value = password.value,
                    onValueChange = onPasswordChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .focusRequester(focusRequester)
                        .semantics { contentDescription = "Password Field" },
                    state = password.validState,
                    hint = stringResource(R.string.password),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions(onNext = {
                        onContinueClick()
                    }),
                    leadingIcon = painterResource(id = R.drawable.ic_lock),
                )

                // Only the link's color comes from the annotated span. Its size comes from the
                // subhead style, and aligning it to End puts it under the field's right edge.
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(color = LifeChurchTheme.colors.utility.actionBlue)) {
                            append(stringResource(R.string.giving_login_forgot_password))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 8.dp)
                        .clickable { onForgotPasswordClick() },
                    style = LifeChurchTheme.typography.subhead,
                )
            }
        }
        // The button box uses the same maximum width as the form and BottomCenter alignment. With
        // contentAlignment BottomEnd, the button sits at the right of that centered band and not
        // at the screen edge.
        Box(
            modifier = Modifier
                .padding(end = 20.dp, bottom = 20.dp)
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomEnd,
            content = { NextButton(onClick = onContinueClick) },
        )
    }
    // Keying on Unit runs this once, when the page enters composition. Effects run after the
    // modifier tree is applied, so the requester is already attached when focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Preview
@Composable
fun LogInPagePreview() {
    LifeChurchTheme {
        // The preview passes fixed values and empty callbacks, so nothing responds to input. The
        // string returned by onPasswordChange is discarded because the callback returns Unit.
        LogInPage(
            content = {},
            password = InputWrapper(value = "This is the password"),
            onPasswordChange = { "" },
            onForgotPasswordClick = {  },
            onContinueClick = {  },
        )
    }
}
