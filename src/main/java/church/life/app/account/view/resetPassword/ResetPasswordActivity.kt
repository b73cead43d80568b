/*
 * Shows a Compose screen where the user enters an email address, which can be prefilled from the
 * launching intent's "email" extra, and asks for password reset instructions. The address is held
 * as an InputWrapper whose validity state is rebuilt on every edit, and only the VALID state
 * enables the continue button. Both the keyboard Done action and the button launch onContinueClick
 * in the composition's coroutine scope. That function checks the address again and then calls
 * AccountUtil.resetPassword. The outcome is shown in a dialog on ActivityUtil.currentActivity, and
 * a success finishes that activity once the dialog is closed.
 */
package church.life.app.account.view.resetPassword

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.isValidEmail
import church.life.app.extensions.underlineTextCompose
import church.life.app.giving.common.ValidTextField
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.model.ValidTextFieldState
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.AccountUtil
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

import kotlinx.coroutines.launch

class ResetPasswordActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extract prefill email from bundle if passed
        val prefillEmail = intent.extras?.getString("email")
        setContent {
            LifeChurchTheme {
                // The top app bar goes in the content slot, which ResetPasswordView passes to the
                // Scaffold as its topBar. Its back button finishes this activity.
                ResetPasswordView(
                    modifier = Modifier,
                    content = {
                        LCTopAppBar(
                            title = null,
                            navigationButton = LCTopAppBar.NavigationButton.Back { finish() },
                        )
                    },
                    email = prefillEmail,
                )
            }
        }
    }

    @Composable
    internal fun ResetPasswordView(
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit = {},
        email: String? = null,
    ) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current

        val colors = LifeChurchTheme.colors
        val typography = LifeChurchTheme.typography

        var email by remember {
            mutableStateOf(emailToInputWrapper(email))
        }

        // Each keystroke replaces the whole wrapper, so validState is always derived from the
        // current value and never goes stale.
        val onEmailChange = { value: String ->
            email = emailToInputWrapper(value)
        }

        Scaffold(
            modifier = modifier,
            topBar = content,
            containerColor = colors.canvas.secondary,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only this inner column scrolls. The outer column's SpaceBetween keeps the button
                // box pinned below it and outside the scroll area.
                Column(
                    modifier = Modifier
                        .width(LifeChurchTheme.dimensions.maxContentWidth)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Title
                    Text(
                        text = stringResource(R.string.account_reset_password_title),
                        color = colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = typography.title1,
                    )
                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )
                    // Description
                    Text(
                        text = stringResource(R.string.account_reset_password_description),
                        color = colors.text.secondary,
                        textAlign = TextAlign.Center,
                        style = typography.footnote,
                    )
                    Spacer(
                        modifier = Modifier.height(32.dp)
                    )
                    // Email field
                    ValidTextField(
                        value = email.value,
                        onValueChange = onEmailChange,
                        modifier = Modifier.fillMaxWidth(),
                        state = email.validState,
                        hint = stringResource(R.string.email),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                coroutineScope.launch {
                                    // The Done action is not gated by validState the way the
                                    // button is. An empty or malformed address that arrives here
                                    // is stopped by the check in onContinueClick, which shows a
                                    // toast instead of sending a request.
                                    onContinueClick(
                                        context = context,
                                        email = email.value,
                                    )
                                }
                            }
                        ),
                        leadingIcon = painterResource(R.drawable.ic_email),
                    )
                    Spacer(
                        modifier = Modifier.height(24.dp)
                    )
                    // Contact support
                    ContactSupportSection()
                }
                // Continue button
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = colors.canvas.primary)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    LCButton(
                        modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
                        text = stringResource(R.string.button_continue),
                        style = LCButtonStyle(
                            style = LCButtonStyle.Style.Primary(),
                            size = LCButtonStyle.Size.Large,
                            enabled = email.validState == ValidTextFieldState.VALID,
                        ),
                        onClick = {
                            keyboardController?.hide()
                            coroutineScope.launch {
                                // The keyboard is hidden before the request starts, so it does not
                                // stay open behind the result dialog.
                                onContinueClick(
                                    context = context,
                                    email = email.value,
                                )
                            }
                        },
                    )
                }
            }
        }
    }

    @Composable
    internal fun ContactSupportSection() {
        val context = LocalContext.current

        val contactSupport = stringResource(R.string.account_reset_password_contact_support_clickable)
        val fullText = stringResource(R.string.account_reset_password_contact_support_message, contactSupport)
        // The pair is recomputed only when the formatted message changes, for example on a locale
        // change. indexOf finds the first occurrence of the clickable phrase, and the end is one
        // past its last character. A phrase 15 characters long that starts at index 11 gives (11,
        // 26). If the phrase is absent, indexOf returns -1 and the pair becomes (-1, length - 1).
        val (startContactSupport, endContactSupport) = remember(fullText) {
            fullText.indexOf(
                string = contactSupport
            )
                .let { start ->
                    start to (start + contactSupport.length)
                }
        }

        // Only the span found above is passed as clickable. A tap on it opens the support email
        // flow through onContactSupportClick.
        Text(
            text = fullText.underlineTextCompose(
                startIdx = startContactSupport,
                endIdx = endContactSupport,
                onClick = {
                    context.onContactSupportClick()
                }
            ),
            style = LifeChurchTheme.typography.footnote.copy(
                color = LifeChurchTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
            ),
        )
    }

    /**
     * Null and empty input both map to DEFAULT, so an untouched field shows no error. Any
     * non-empty text is VALID or INVALID according to isValidEmail alone.
     */
    private fun emailToInputWrapper(email: String?): InputWrapper {
        val value = email ?: ""
        return InputWrapper(
            value = value,
            validState = when {
                value.isEmpty() -> ValidTextFieldState.DEFAULT
                value.isValidEmail() -> ValidTextFieldState.VALID
                else -> ValidTextFieldState.INVALID
            }
        )
    }

    /**
     * The validity check is repeated here because the Done action reaches this function without
     * the button's gating. Any address that fails isValidEmail, including an empty one, only
     * produces a short toast and sends no request.
     */
    internal suspend fun onContinueClick(
        context: Context,
        email: String,
    ) {
        when {
            email.isValidEmail().not() -> {
                // Show toast
                Toast.makeText(context, R.string.email_required_error, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Send reset email instructions
                resetPassword(
                    context = context,
                    email = email,
                )
            }
        }
    }

    private suspend fun resetPassword(
        context: Context,
        email: String,
    ) {
        // Any Exception thrown by the reset call is caught and reported in the error dialog. The
        // message comes from e.message, so a null message leaves the dialog with only its title.
        try {
            AccountUtil.resetPassword(
                email = email
            )

            // The success dialog is built only after AccountUtil.resetPassword returns without
            // throwing. Its onDismiss finishes whatever activity ActivityUtil reports as current,
            // rather than referring to this instance directly.
            showInfoDialog(
                title = context.getString(R.string.account_reset_password_success_title),
                message = context.getString(R.string.account_reset_password_success_description),
                onDismiss = {
                    // Pop the current activity from the stack
                    ActivityUtil.currentActivity?.finish()
                }
            )
        } catch (e: Exception) {
            showInfoDialog(
                title = context.getString(R.string.account_reset_password_error_title),
                message = e.message,
            )
        }
    }

    private fun Context.onContactSupportClick() {
        // The receiver Context, here the composition's LocalContext, is passed on as the context
        // that launches the support email.
        Intents.launchEmailAccountSupport(context = this)
    }

    private fun showInfoDialog(
        title: String,
        message: String? = null,
        onDismiss: (() -> Unit)? = null,
    ) {
        // When ActivityUtil has no current activity, no dialog appears and onDismiss never runs,
        // so a successful reset then leaves the screen open.
        ActivityUtil.currentActivity?.let { activity ->
            MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok) { dialog, id ->
                    dialog.dismiss()
                    // The OK button closes the dialog through dismiss, which does not fire the
                    // cancel listener, so onDismiss runs once on this path.
                    onDismiss?.invoke()
                }
                .setOnCancelListener {
                    // A cancel, such as a back press or a tap outside the dialog, also runs
                    // onDismiss, so a success finishes the screen however the dialog is closed.
                    onDismiss?.invoke()
                }
                .show()
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only on first creation, so coming back from the email app
        // after contacting support records another view.
        TrackingUtil.trackScreenView(
            screen = TrackingScreen.RESET_PASSWORD,
            screenClass = ResetPasswordActivity::class.java.simpleName,
        )
    }

}
