/*
 * Renders the account sign-in screen as a single column: a greeting line, Google and Facebook
 * buttons, an "or" divider, an email field and a continue-with-email button. AccountPage keeps no
 * state of its own. The email text and its validity arrive in InputWrapper, and each edit or tap
 * goes back out through a callback, so the caller owns all state and decides what each action
 * does. The two private helpers are used only by AccountPage. ContinueWithButton takes its icon,
 * label and colors from the ButtonType it is given.
 */
package church.life.app.account.view

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.OutlinedRoundButton
import church.life.app.extensions.autofill
import church.life.app.giving.common.ValidTextField
import church.life.app.giving.model.InputWrapper
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccountPage(
    topContent: @Composable () -> Unit = {},
    email: InputWrapper,
    onEmailChange: (String) -> Unit,
    userFullName: String?,
    onGoogleClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    // The constant key makes the effect run once when the page enters composition, not on every
    // recomposition. It runs again only if the page leaves composition and comes back.
    LocalContext.current.let { context ->
        LaunchedEffect(true) {
            TrackingUtil.trackScreenView(TrackingScreen.ACCOUNT_LOGIN, context.javaClass.simpleName)
        }
    }
    // topContent sits above the scrolling area, so it stays fixed while the form scrolls.
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        topContent()
        // weight(1f) gives this column the height left over below topContent, which lets it
        // scroll. Because padding comes before wrapContentWidth and widthIn, wide screens get the
        // content capped at maxContentWidth and centered, while narrow screens keep 24dp side
        // gutters.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .wrapContentWidth()
                .widthIn(max = LifeChurchTheme.dimensions.maxContentWidth),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = buildAnnotatedString {
                    // A null or empty name falls through to the generic greeting, and the non-null
                    // check smart-casts userFullName for the lines below.
                    if (!userFullName.isNullOrEmpty()) {
                        val text = stringResource(R.string.continue_with_your_gift, userFullName)
                        // The highlight also covers the character right before the inserted value
                        val startIndex = text.indexOf(userFullName) - 1
                        // The end index is exclusive, so the range runs from the character before
                        // the name through the name's last character. For example, a name of
                        // length 3 found at index 10 gives startIndex 9 and endIndex 13, which
                        // styles indices 9 to 12.
                        val endIndex = userFullName.length + startIndex + 1
                        withStyle(SpanStyle(color = LifeChurchTheme.colors.text.secondary)) {
                            append(text)
                        }
                        // addStyle runs after the append because its indices refer to text already
                        // in the builder. The green span is added later than the gray one, so it
                        // wins over that range.
                        addStyle(SpanStyle(color = LifeChurchTheme.colors.utility.givingGreen), startIndex, endIndex)
                    } else {
                        withStyle(SpanStyle(color = LifeChurchTheme.colors.text.secondary)) {
                            append(stringResource(R.string.connect_with_us))
                        }
                    }
                },
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.body,
                modifier = Modifier
                    .padding(start = 12.dp, top = 24.dp, end = 12.dp)
            )
            // The two social buttons differ only in ButtonType, callback and top spacing.
            ContinueWithButton(
                buttonType = ButtonType.GOOGLE,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                onClick = onGoogleClick
            )
            ContinueWithButton(
                buttonType = ButtonType.FACEBOOK,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                onClick = onFacebookClick
            )
            OrDivider(
                modifier = Modifier
                    .padding(top = 8.dp)
            )
            // The field shows email.validState, so any error display comes from the caller's
            // validation and not from this composable.
            ValidTextField(
                value = email.value,
                onValueChange = onEmailChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .autofill(
                        autofillTypes = listOf(AutofillType.EmailAddress)
                    ) {
                        // Autofilled addresses go through the same callback as typed input, so the
                        // caller's validation sees both in the same way.
                        onEmailChange(it)
                    }
                    .semantics {
                        // This tag and the one on the continue button let UI tests find these
                        // nodes by name.
                        testTag = "Email Field"
                    },
                state = email.validState,
                hint = stringResource(R.string.giving_login_email_hint),
                leadingIcon = painterResource(R.drawable.ic_email),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    onContinueClick()
                })
            )
            ContinueWithButton(
                buttonType = ButtonType.EMAIL,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 7.dp)
                    .semantics {
                        testTag = "Continue with Email Button"
                    },
                onClick = onContinueClick
            )
        }
    }
}

@Composable
private fun OrDivider(modifier: Modifier = Modifier) {
    // Each divider has weight 1f, so the two lines split the width left beside the text equally,
    // which keeps the text centered.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .background(LifeChurchTheme.colors.separator)
        )
        Text(
            text = stringResource(R.string.or),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            color = LifeChurchTheme.colors.text.secondary
        )
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .background(LifeChurchTheme.colors.separator)
        )
    }
}

@Composable
private fun ContinueWithButton(
    buttonType: ButtonType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // modifier, onClick and the border color are passed by position, so their order must match
    // OutlinedRoundButton's parameters.
    OutlinedRoundButton(
        modifier,
        onClick,
        buttonType.getBorderColor(),
        contentPadding = PaddingValues(14.dp)
    ) {
        // With an icon the label sits between two flexible spacers; without one it is centered on its own
        buttonType.getIcon()?.let { icon ->
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.padding(start = 10.dp),
                tint = Color.Unspecified
            )
            // The two equal-weight spacers center the label in the space to the right of the icon,
            // not across the full button width.
            Spacer(Modifier.weight(1f))
            Text(
                text = buttonType.getText(),
                color = buttonType.getTextColor(),
                style = LifeChurchTheme.typography.body
            )
            // The let block ends with this Spacer, which returns Unit and not null. The text-only
            // branch below therefore runs only when getIcon() returns null.
            Spacer(Modifier.weight(1f))
        } ?: Text(
            text = buttonType.getText(),
            modifier = Modifier.weight(1f),
            color = buttonType.getTextColor(),
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body
        )
    }
}

@Composable
fun AccountPagePreview() {
    LifeChurchTheme {
        // A null userFullName exercises the generic connect-with-us greeting branch.
        AccountPage(
            email = InputWrapper(),
            onEmailChange = {},
            userFullName = null,
            onGoogleClick = {},
            onFacebookClick = {},
            onContinueClick = {}
        )
    }
}
