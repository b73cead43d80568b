/*
 * Drives the account flows through real screens and view models against the mock server and the
 * test Application's browser and key store. Each test starts from a clean app and no session
 * (setUp) and closes its screens afterwards. Screens supplies the helpers that open Activities,
 * type into and tap elements by label, wait for a condition and run code on the main thread. Flows
 * end by checking AppViewModel's account state or AccountUtil.isLoggedIn.
 */
package church.life.app.account

import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import church.life.app.R
import church.life.app.account.loginOnboarding.LoginOnboardingActivity
import church.life.app.account.model.AccountScreen
import church.life.app.account.model.PasswordValidationState
import church.life.app.account.view.AccountLoginActivity
import church.life.app.account.view.resetPassword.ResetPasswordActivity
import church.life.app.account.viewmodel.AccountLoginViewModel
import church.life.app.account.Screens.context
import church.life.app.account.Screens.onMain
import church.life.app.account.Screens.open
import church.life.app.account.Screens.settle
import church.life.app.account.Screens.tap
import church.life.app.account.Screens.texts
import church.life.app.account.Screens.type
import church.life.app.intents.Intents
import church.life.app.ui.profile.lifechurch.LoginActivity
import church.life.app.ui.profile.lifechurch.SignupActivity
import church.life.app.util.AccountUtil
import church.life.app.util.SecurityManager
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.AppState
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The account jobs: e-mail sign-in and sign-up, the login onboarding, reset password, sign-out and
 * delete account; sign-up reached from the screen, Google sign-in through the browser, credentials
 * kept for the next start; the older sign-in and sign-up screens; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A getter, so each read sees the model's latest state, not a value captured when the test
     * began.
     */
    private val state get() = AppViewModel.model.stateFlow.value

    @After
    fun tearDown() = Screens.closeScreens()

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        // A session left by an earlier test is ended, so every test starts signed out.
        if (AccountUtil.isLoggedIn) AccountUtil.logout()
    }

    @Test
    fun signInByEmailChecksTheAccountThenLogsInWithThePassword() {
        val activity = open(AccountLoginActivity::class.java)
        // An address the mock server knows, so Continue leads to the password step titled log_in.
        type(activity, "Email Field", "me@user.example")
        tap(activity, "Continue with Email Button")
        settle { context.getString(R.string.log_in) in texts(activity) }
        // System back leaves a later step for the one before it, as the bar's back does.
        activity.onBackPressedDispatcher.onBackPressed()
        settle { "Continue with Email Button" in texts(activity) }
        assertFalse(activity.isFinishing)
        tap(activity, "Continue with Email Button")
        settle { context.getString(R.string.log_in) in texts(activity) }

        type(activity, "Password Field", "secret")
        tap(activity, "Next Button")
        // The screen finishing marks a completed sign-in.
        settle { activity.isFinishing }

        assertEquals("me@user.example", state.account.user?.email)
        assertTrue(AccountUtil.isLoggedIn)
    }

    @Test
    fun signUpOfANewAddressFromTheScreenCreatesTheAccountThenLogsIn() {
        val activity = open(AccountLoginActivity::class.java)
        type(activity, "Email Field", "new@user.example")
        tap(activity, "Continue with Email Button")
        // An unknown address leads to sign-up, which opens with the confirm-email step.
        settle { context.getString(R.string.email_confirm_info) in texts(activity) }

        // Steps in order: confirm the address, give a name, then a password meeting the strength
        // rules.
        type(activity, "Confirm Email Field", "new@user.example")
        tap(activity, "Next Button")
        type(activity, "First Name Field", "New")
        type(activity, "Last Name Field", "User")
        tap(activity, "Next Button")
        type(activity, "Password Field", "Secret#123")
        tap(activity, "Next Button")
        settle(10000) { activity.isFinishing }

        assertTrue(AccountUtil.isLoggedIn)
    }

    @Test
    fun googleSignInGoesThroughTheBrowserAndKeepsTheCredentials() {
        val activity = open(AccountLoginActivity::class.java)
        tap(activity, context.getString(R.string.continue_with_google))
        // The system opens the SDK's screen, which hands the authorize page to the browser.
        open(AuthenticationActivity::class.java, shadowOf(activity).nextStartedActivity)
        // From here the test Application's activity monitor answers the authorize page and
        // redirects back, which finishes the login screen.
        settle(10000) { activity.isFinishing }

        assertEquals("me@user.example", state.account.user?.email)
        // A new SecurityManager checks what was stored, not what the current session holds in
        // memory.
        assertTrue(SecurityManager(context).hasValidCredentials())
    }

    @Test
    fun theKeptCredentialsSignTheUserInAgainAtStartUp() {
        // onMain returns a Result; getOrThrow rethrows a failed login so the test fails at this
        // line.
        onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()
        AppViewModel.model.stateManager.state = AppState() // a new process holds nothing in memory

        // Only the stored credentials are left to rebuild the account from.
        onMain { AccountUtil.renewAuthIfNeededAndRetrieveProfile() }.getOrThrow()

        assertEquals("me@user.example", state.account.user?.email)
        assertTrue(AccountUtil.isLoggedIn)
    }

    /** The older sign-in screen (the older download path opens it) and the sign-up it opens. */
    @Test
    fun olderSignUpFromTheLoginScreenSignsInAndTheLoginScreenSignsInAgain() {
        val login = open(LoginActivity::class.java, Intents.toLogin(context))
        // Sign-up is opened for a result, so the test takes the recorded request and opens it
        // itself.
        login.findViewById<Button>(R.id.btn_signup)!!.performClick()
        val toSignup = shadowOf(login).nextStartedActivityForResult
        val signup = open(SignupActivity::class.java, toSignup.intent)
        // The bar's Create account reads on the bar; the password fields hide what is typed.
        val create = ArrayList<View>().also { signup.window.decorView.findViewsWithText(it, "Create account", View.FIND_VIEWS_WITH_TEXT) }
        assertNotEquals(context.getColor(R.color.colorPrimary), (create.single() as TextView).currentTextColor)
        for (field in listOf(login.findViewById<EditText>(R.id.password), signup.findViewById(R.id.password), signup.findViewById(R.id.confirm_password)))
            // TYPE_CLASS_TEXT is 0x1 and TYPE_TEXT_VARIATION_PASSWORD is 0x80, so each field must
            // have exactly 0x81.
            assertEquals(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD, field!!.inputType)
        val form = signup.findViewById<View>(R.id.first_name)!!.parent as android.view.ViewGroup // fields in the order they are filled
        // Child ids in layout order must equal the fill order, first name through confirm
        // password.
        assertEquals(listOf(R.id.first_name, R.id.last_name, R.id.email, R.id.password, R.id.confirm_password), (0 until form.childCount).map { form.getChildAt(it).id })
        signup.findViewById<EditText>(R.id.first_name)!!.setText("Older")
        signup.findViewById<EditText>(R.id.last_name)!!.setText("User")
        signup.findViewById<EditText>(R.id.email)!!.setText("older@user.example")
        signup.findViewById<EditText>(R.id.password)!!.setText("Secret#123")
        signup.findViewById<EditText>(R.id.confirm_password)!!.setText("Secret#123")
        // The create action is an options menu item, clicked through the shadow.
        shadowOf(signup).clickMenuItem(R.id.action_create)
        settle(10000) { signup.isFinishing }
        assertTrue(AccountUtil.isLoggedIn)
        // Robolectric hands the sign-up's result code back to the login screen, matched by the
        // recorded Intent; login then finishes.
        shadowOf(login).receiveResult(toSignup.intent, shadowOf(signup).resultCode, null)
        assertTrue(login.isFinishing)

        // The older screen must also sign in an existing account, so the session is ended and the
        // same credentials are typed again.
        AccountUtil.logout()
        val again = open(LoginActivity::class.java, Intents.toLogin(context))
        again.findViewById<EditText>(R.id.email)!!.setText("older@user.example")
        again.findViewById<EditText>(R.id.password)!!.setText("Secret#123")
        again.findViewById<Button>(R.id.btn_signin)!!.performClick()
        settle(10000) { again.isFinishing }
        assertTrue(AccountUtil.isLoggedIn)
    }

    @Test
    fun onboardingShowsTheSlidesAndMoreOptionsOpensTheLogin() {
        val activity = open(LoginOnboardingActivity::class.java)
        // The onboarding's sign-in button text is on screen before any tap.
        assertTrue(context.getString(R.string.button_continue_with_google) in texts(activity))

        tap(activity, "More Options Button")

        // More Options only starts AccountLoginActivity; the start is read from the shadow, not
        // performed.
        assertEquals(AccountLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun resetPasswordSendsTheEmailAndConfirms() {
        val activity = open(ResetPasswordActivity::class.java, Intents.toForgotPassword(context, "me@user.example"))
        tap(activity, context.getString(R.string.button_continue))
        // Success is shown as a dialog; its title is read from appcompat's alertTitle view.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(context.getString(R.string.account_reset_password_success_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
    }

    @Test
    fun signOutAndDeleteAccountClearTheSession() {
        onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()
        assertTrue(AccountUtil.isLoggedIn)

        AccountUtil.logout()
        assertNull(state.account.user)
        assertNull(state.account.accessToken)

        onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()
        // join waits for the deletion to finish before the state is checked.
        onMain { AccountUtil.deleteProfile().join() }.getOrThrow()
        assertNull(state.account.user)
        assertNull(state.account.accessToken)
    }

    @Test
    fun aBlockedUserGetsTheBlockedMessage() {
        // exceptionOrNull turns the failed login into a value instead of a thrown error.
        val error = onMain { AccountUtil.login("banned.user@app.example", "secret") }.exceptionOrNull()

        assertTrue(error is AuthenticationException)
        assertEquals(context.getString(R.string.blocked_user), AccountUtil.getAuthenticationExceptionMessage(context, error as AuthenticationException))
        // The mapping is also checked directly, with an exception built from the user_exists code
        // and an empty description.
        assertEquals(context.getString(R.string.user_exists), AccountUtil.getAuthenticationExceptionMessage(context, AuthenticationException("user_exists", "")))
    }

    @Test
    fun signingUpAnAddressTwiceSendsTheUserToTheLogin() {
        // Each call runs a new view model through the whole sign-up and waits until it either
        // completes or turns to the login step.
        fun signUp() = AccountLoginViewModel().apply {
            onEmailChange("twice@user.example")
            onFirstNameChange("Twice")
            onLastNameChange("User")
            onCreatePasswordChange("Secret#123")
            var done = false
            onCreatePasswordContinueClick { done = true }
            settle(10000) { done || state.value.screen == AccountScreen.LOG_IN }
        }
        signUp()
        // Signing out keeps the account on the server, so the second sign-up meets an existing
        // address.
        AccountUtil.logout()

        val again = signUp()

        assertEquals(AccountScreen.LOG_IN, again.state.value.screen)
        assertEquals(context.getString(R.string.user_exists), AccountUtil.getAuthenticationExceptionMessage(context, again.state.value.errorEvent.exception as AuthenticationException))
    }

    @Test
    fun invalidInputKeepsTheWizardWhereItIs() {
        val model = AccountLoginViewModel()
        model.onEmailChange("not an email")
        // "not an email" fails the check, so the screen stays ACCOUNT with the email_required
        // error.
        model.onContinueClick(context)
        assertEquals(AccountScreen.ACCOUNT, model.state.value.screen)
        assertEquals(R.string.email_required, model.state.value.errorEvent.resId)

        // "short" has 5 characters: it fails the 8-character rule but passes the letter rule, and
        // the callback fails the test if sign-up goes ahead.
        model.onCreatePasswordChange("short")
        model.onCreatePasswordContinueClick { error("a weak password must not sign up") }
        val password = model.state.value.createPasswordUIState
        assertTrue(password.showValidationError)
        assertEquals(PasswordValidationState.Invalid, password.hasAtLeast8CharsState)
        assertEquals(PasswordValidationState.Valid, password.hasAtLeastOneLetterState)
    }
}
