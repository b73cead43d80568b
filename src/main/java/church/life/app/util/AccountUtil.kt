/*
 * Keeps the app's sign-in state in one singleton, linking a SecurityManager that holds credentials
 * to the shared state store in AppViewModel.model. Every sign-in path (email and password, an
 * Activity-based connection, or account creation) ends in handleLoginResult. That stores the
 * credentials, then waits in retrieveProfile while the store exchanges the access token for a
 * ProfileUser. The user reaches subscribers through setLoggedInUser and loggedInUserObservable.
 * Fire-and-forget work runs on one MainScope, renewals are kept to one at a time by renewMutex,
 * and logout clears the manager, the store, the subject and downloaded media.
 */
package church.life.app.util

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.media.DownloadMediaManager
import church.life.app.model.Optional
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.fallback.AuthOFallbackUserInfo
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.Connection
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.accountexists.AccountExistsApiClient
import church.life.lccommon.network.accountexists.model.AccountExistsCheck
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackError
import church.life.lccommon.viewmodel.appstate.isPrivacyPolicyApplicable
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.appstate.shouldLogOutUserIfCannotRenewAuth
import church.life.lccommon.viewmodel.events.deleteAccount
import church.life.lccommon.viewmodel.events.logOut
import church.life.lccommon.viewmodel.events.onAfterLogout
import church.life.lccommon.viewmodel.events.updateAccessToken
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import church.life.lccommon.viewmodel.events.updateUser
import church.life.lccommon.viewmodel.events.uploadAvatar

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

@Instrumented
object AccountUtil {

    /**
     * MainScope runs on the main dispatcher, so every completion and callback launched here runs
     * on the main thread; nothing in this object ever cancels the scope.
     */
    private val scope = MainScope()
    /**
     * Built once, from the application context, the first time the object is touched.
     */
    private val manager = SecurityManager(ContextUtil.getApplicationContext())

    /**
     * Starts with an empty Optional so new subscribers get a value at once; nulls are wrapped
     * because RxJava 2 does not allow null emissions.
     */
    @JvmStatic
    val loggedInUserObservable = BehaviorSubject.createDefault(Optional<ProfileUser>(null))

    /**
     * The access token held now, emitted again on each sign-in, profile refresh and sign-out.
     */
    @JvmStatic
    val accessTokenObservable: Observable<Optional<String>> = loggedInUserObservable
        .map { Optional(AppViewModel.model.stateFlow.value.account.accessToken) }
        .distinctUntilChanged()

    /**
     * Hands the current access token (null when signed out) to the block.
     */
    @JvmStatic
    fun accessToken(block: (String?) -> Unit) {
        // Reads a snapshot of the store and runs the block synchronously on the caller's thread.
        block(AppViewModel.model.stateFlow.value.account.accessToken)
    }

    @JvmStatic
    fun checkAccountExists(email: String, completion: (AccountExistsCheck?) -> Unit) {
        // completion runs on the main thread. It receives null when the check fails.
        scope.launch {
            val check = AccountExistsApiClient().getCheck(email).getOrNull()
            completion(check)
        }
    }

    /**
     * Any AuthenticationException from the manager reaches the caller unchanged.
     */
    @Throws(AuthenticationException::class)
    suspend fun resetPassword(
        email: String,
    ) {
        manager.resetPassword(
            email
        )
    }

    @Throws(AuthenticationException::class)
    suspend fun createAccount(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        userMetadata: Map<String, String>
    ) {
        // The privacy flag is true only when the policy applies and the user agreed; if the policy
        // does not apply, it is false even when hasAgreedPrivacyPolicy is set.
        val accountState = AppViewModel.model.stateFlow.value
        val hasAgreedPrivacyPolicy =
            accountState.isPrivacyPolicyApplicable() && accountState.dataPrivacy.hasAgreedPrivacyPolicy
        manager.createAccount(
            email,
            password,
            firstName,
            lastName,
            userMetadata,
            hasAgreedPrivacyPolicy
        )
        // Signs in with the password just registered, so a failed sign-in throws after the account
        // already exists.
        val credentials = manager.login(email, password)
        // If the state holds a location, its guid is saved as the preferred campus before the
        // credentials are stored and the profile is loaded.
        AppViewModel.model.stateFlow.value.myLocation?.let {
            AppViewModel.model.updatePreferredCampus(it.guid)
        }
        handleLoginResult(credentials, Connection.DATABASE)
    }

    /**
     * Returns the launched Job; the subject is cleared only after deleteAccount returns, so a
     * throwing delete leaves the user published.
     */
    fun deleteProfile() = scope.launch {
        AppViewModel.model.deleteAccount()
        setLoggedInUser(null)
    }

    /**
     * Executes a provided function after a user logs in.
     *
     * @param activity Current activity
     * @param execute Function to execute after login
     */
    @JvmStatic
    fun executeAfterLogin(
        activity: FragmentActivity,
        execute: () -> Unit
    ) {
        // Signed-in users run the action at once; otherwise it is handed to the login screen's
        // callback and runs only when that callback fires.
        if (isLoggedIn) {
            execute.invoke()
        } else {
            Intents.openLogin(activity.supportFragmentManager) { execute.invoke() }
        }
    }

    /**
     * Cases are tried top to bottom and the first match wins, so an error that is both
     * invalid-credentials and described as blocked gets the invalid_username_password text.
     */
    fun getAuthenticationExceptionMessage(context: Context, error: AuthenticationException): String = when {
        error.getCode() == "user_exists" -> context.getString(R.string.user_exists)
        error.isInvalidCredentials -> context.getString(R.string.invalid_username_password)
        error.isAccessDenied -> context.getString(R.string.access_denied)
        error.getCode() == "a0.sdk.internal_error.unknown" -> context.getString(R.string.error_check_internet_and_time)
        error.getDescription().contains("user is blocked") -> context.getString(R.string.blocked_user)
        else -> {
            // Unmatched errors are logged with code and description, and the raw description is
            // returned, so that text is not a string resource.
            LogInstrumentation.e("AuthenticationException", "auth0 error code: ${error.getCode()}; description: ${error.getDescription()}")
            error.getDescription() // Fall back to the error description
        }
    }

    /**
     * Read from the store's snapshot, not from loggedInUserObservable.
     */
    @JvmStatic
    val loggedInUser: ProfileUser?
        get() = AppViewModel.model.stateFlow.value.account.user

    /**
     * Handles the case where renewing credentials fails.
     * Logs the user out if the state allows it and an access token or user is still stored.
     */
    private fun handleFailedRenewal() {
        val state = AppViewModel.model.stateFlow.value
        // Both parts must hold: with the flag on but neither token nor user stored, nothing is
        // tracked and logout is not called again for an already-empty session.
        val shouldLogOut =
            state.shouldLogOutUserIfCannotRenewAuth && (state.account.accessToken != null || state.account.user != null)

        if (shouldLogOut) {
            TrackingUtil.trackError(
                ApiError(
                    "!canRenew()",
                    "There are no credentials stored containing a refresh token.",
                ),
                "Segment",
            )
            logout()
        }
    }

    suspend fun handleLoginResult(credentials: Credentials, connection: Connection?) {
        // Credentials are stored before the profile load, so a later renewal can read them back
        // through manager.getCredentials even if the load fails.
        manager.store(credentials)
        retrieveProfile(credentials, isLogIn = true, connection = connection)
    }

    /**
     * True when either the signed-in user or the preferred location reports church online; with no
     * user and no location, both checks fall back to false.
     */
    @JvmStatic
    val isChurchOnline: Boolean
        get() = isWeeklyGuideCampusChurchOnline() || isPreferredCampusChurchOnline()

    @JvmStatic
    val isLoggedIn: Boolean
        get() = AppViewModel.model.stateFlow.value.account.isLoggedIn

    private fun isPreferredCampusChurchOnline(): Boolean {
        val preferredShared: SharedLocation? = AppViewModel.model.stateFlow.value.myLocation
        return preferredShared?.isChurchOnline ?: false
    }

    private fun isWeeklyGuideCampusChurchOnline(): Boolean {
        return loggedInUser?.isChurchOnline ?: false
    }

    /**
     * Returns the launched Job. Only AuthenticationException is routed to onError, and a failed
     * sign-in returns early, so onLoggedIn is never run after onError.
     */
    private fun login(
        activity: Activity,
        connection: Connection,
        onLoggedIn: () -> Unit,
        onError: (AuthenticationException) -> Unit
    ) = scope.launch {
        try {
            login(activity = activity, connection = connection)
        } catch (error: AuthenticationException) {
            onError(error)
            return@launch
        }

        // A separate try so that an AuthenticationException thrown by onLoggedIn itself also
        // reaches onError.
        try {
            onLoggedIn()
        } catch (error: AuthenticationException) {
            onError(error)
        }
    }

    /**
     * Saves the campus as the signed-in user's preferred one; the save runs on in the background,
     * and [completion] runs once it is done.
     */
    @JvmStatic
    @JvmOverloads
    fun updatePreferredCampus(campusGuid: String, completion: () -> Unit = {}) {
        // The completion runs on the main thread only after the save returns; if the save throws,
        // it is not called.
        scope.launch {
            AppViewModel.model.updatePreferredCampus(campusGuid)
            completion()
        }
    }

    /** Saves the signed-in user's name; the save runs on in the background. */
    fun updateName(firstName: String, lastName: String) {
        // Fire-and-forget: the caller gets no result and no error.
        scope.launch { AppViewModel.model.updateUser(firstName = firstName, lastName = lastName) }
    }

    /** Uploads the signed-in user's avatar image; the upload runs on in the background. */
    fun uploadAvatar(fileName: String, data: ByteArray) {
        scope.launch { AppViewModel.model.uploadAvatar(fileName, data) }
    }

    /**
     * Makes the stored location with this id the favourite of the older data layer (the weekly
     * guide's campus).
     */
    @JvmStatic
    fun updateWeeklyGuideCampus(locationId: String) {
        // Unlike the other updates, this runs synchronously and does not touch AppViewModel.model.
        church.life.Settings.settings().updateFavoriteLocation(locationId)
    }

    /**
     * True when the config asks for Auth0's hosted (universal) login page instead of the app's own
     * sign-in screens.
     */
    @JvmStatic
    fun getUniversalUIMode(): Boolean =
        AppViewModel.model.stateFlow.value.config.string(ConfigKey.auth0_ui_mode) == "universal"

    /**
     * Signs in on Auth0's hosted page; onResult hears whether it worked, and the error if not.
     */
    @JvmStatic
    fun login(activity: Activity, onResult: (Boolean, Exception?) -> Unit) =
        login(activity, Connection.DATABASE, { onResult(true, null) }, { onResult(false, it) })

    fun loginAfterPrivacyCheck(
        activity: Activity,
        connection: Connection,
        onLoggedIn: () -> Unit,
        onLoginFailed: (AuthenticationException) -> Unit,
        onLoginStarted: () -> Unit = {}
    ) {
        // Nothing runs, onLoginStarted included, until the privacy check calls back;
        // onLoginStarted fires before the login coroutine is launched.
        PrivacyUtil.executeAfterPrivacyCheck(activity) {
            onLoginStarted()
            login(
                activity = activity,
                connection = connection,
                onLoggedIn = onLoggedIn,
                onError = onLoginFailed,
            )
        }
    }

    @JvmStatic
    fun logout() {
        // Steps run in order: the manager is cleared first, then the store and the subject. The
        // subject's empty emission lets accessTokenObservable emit the now-missing token.
        manager.logout()
        AppViewModel.model.logOut()
        setLoggedInUser(null)
        TrackingUtil.trackEvent(TrackingEvent.ACCOUNT_LOGGED_OUT)
        // Downloaded media is deleted on every logout, including the one forced by a failed
        // renewal.
        DownloadMediaManager.getInstance(ContextUtil.getApplicationContext()).deleteAllDownloadedItems()
        // Runs after logout has returned, as a separate coroutine on the main thread.
        scope.launch {
            AppViewModel.model.onAfterLogout()
        }
    }

    @Throws(AuthenticationException::class)
    suspend fun login(
        email: String,
        password: String
    ) {
        // Password sign-in always reports Connection.DATABASE as its method.
        val credentials = manager.login(
            email,
            password
        )
        handleLoginResult(credentials, Connection.DATABASE)
    }

    @Throws(AuthenticationException::class)
    suspend fun login(
        activity: Activity,
        connection: Connection
    ) {
        val credentials = manager.login(
            activity,
            connection,
        )
        // The chosen connection is passed on and ends up as the METHOD parameter of the logged-in
        // event.
        handleLoginResult(credentials, connection)
    }

    /**
     * Renews the authentication credentials if needed and retrieves the profile if successful.
     * If the credentials are invalid, it logs the user out if the state allows it to.
     */
    suspend fun renewAuthIfNeededAndRetrieveProfile(force: Boolean = false) {
        // Captured and tracked before the lock, so every call logs its start, even one that is
        // then skipped.
        val loggedInAccountUtil = AccountUtil.isLoggedIn
        val updateFromAccessToken = EnvironmentUtil.accessToken != null
        val accountState = AppViewModel.model.stateFlow.value
        trackAuthLogging(
            state = "Beginning Auth Retrieval Process",
            isLoggedInAccountUtil = loggedInAccountUtil,
            hasAccessTokenEnvironmentUtil = updateFromAccessToken,
            hasAccessTokenAccountState = accountState.account.accessToken != null,
            hasUserAccountState = accountState.account.user != null,
        )

        // Try to lock the mutex; skip if a renewal is already running
        if (!renewMutex.tryLock()) {
            // tryLock does not wait: a second caller returns at once, before the running renewal
            // has finished, without a fresh profile.
            return
        }

        // The finally releases the lock even on an exception or cancellation; otherwise every
        // later renewal would be skipped.
        try {
            // Valid credentials lead to a profile load; otherwise the failure path may log the
            // user out.
            if (manager.hasValidCredentials()) {
                tryRetrieveProfileWithCurrentCredentials()
            } else {
                handleFailedRenewal()
            }
        } finally {
            renewMutex.unlock()
        }
    }

    /**
     * Turns the store's callback-style updateAccessToken into a suspend call. The caller stays
     * suspended until the callback resumes it or an error resumes it with that exception. Missing
     * name, email or picture fields from the Auth0 profile are sent as empty strings.
     */
    private suspend fun retrieveProfile(
        credentials: Credentials,
        isLogIn: Boolean,
        connection: Connection?
    ) {
        suspendCancellableCoroutine<Unit> { continuation ->
            scope.launch {
                try {
                    if (continuation.isActive) {
                        AppViewModel.model.updateAccessToken(
                            credentials.accessToken,
                            isLogIn,
                            AuthOFallbackUserInfo(
                                credentials.user.givenName ?: "",
                                credentials.user.familyName ?: "",
                                credentials.user.email ?: "",
                                credentials.user.pictureURL ?: "",
                            ),
                        ) { user ->
                            setLoggedInUser(user)
                            // With a null user nothing is tracked, but the caller is still
                            // resumed.
                            if (user != null) {
                                // An empty or missing check-in barcode is tracked as an error, not
                                // treated as a failure.
                                if (user.checkInBarcode.isNullOrEmpty()) {
                                    TrackingUtil.trackEvent(
                                        TrackingEvent.ERROR, mapOf(
                                            TrackingParameter.ERROR to "No Barcode"
                                        )
                                    )
                                }
                                // Only a real sign-in is tracked and starts feedback; renewals
                                // pass isLogIn = false and skip this.
                                if (isLogIn) {
                                    TrackingUtil.trackEvent(
                                        TrackingEvent.ACCOUNT_LOGGED_IN,
                                        mapOf(TrackingParameter.METHOD to connection?.value),
                                    )

                                    FeedbackUtil.startIfNeeded()
                                }
                            }
                            // Resumes only after the user is published, so the suspended caller
                            // sees the new user once it continues.
                            continuation.resume(Unit)
                        }
                    }
                } catch (e: CancellationException) {
                    // Kotlin's coroutine CancellationException is this same Java class, so a
                    // cancelled store call is passed back to the waiting caller as a failure.
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                } catch (e: ApiError) {
                    // API failures are rethrown to the suspended caller;
                    // tryRetrieveProfileWithCurrentCredentials tracks them there.
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        }
    }

    /**
     * The older sign-in's form: hands the access token to the store, which loads the profile, and
     * then the user, or the error that stopped it, to the completion (on the main thread).
     */
    @JvmStatic
    fun retrieveProfile(accessToken: String, isLogIn: Boolean, completion: (ProfileUser?, Throwable?) -> Unit) {
        scope.launch {
            try {
                AppViewModel.model.updateAccessToken(accessToken, isLogIn, null) { user ->
                    setLoggedInUser(user)
                    completion(user, null)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled and never calls
                // completion with it.
                throw e
            } catch (e: Exception) {
                // Any other failure reaches the caller as a null user with the exception.
                completion(null, e)
            }
        }
    }

    @JvmStatic
    fun setLoggedInUser(user: ProfileUser?) {
        // Every call emits, even when the user is unchanged; only accessTokenObservable filters
        // repeats.
        loggedInUserObservable.onNext(Optional(user))
        // Check-in data is refreshed only for a real user; publishing null leaves it as it was.
        if (user != null)
            CheckInUtil.updateNameAndBarcodeFromUser()
    }

    private suspend fun tryRetrieveProfileWithCurrentCredentials() {
        try {
            trackAuthLogging(state = "Has Valid Credentials, Getting Credentials")
            // Both reading the credentials and loading the profile are inside the try, so a
            // failure in either is tracked the same way.
            val credentials = manager.getCredentials()
            retrieveProfile(credentials, isLogIn = false, connection = null)
            // Tracked only when retrieveProfile returned without throwing.
            trackAuthLogging(state = "Successfully Retrieved Profile")
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not recorded as a retrieval error.
            throw e
        } catch (e: Exception) {
            // Other errors are tracked and swallowed, so renewAuthIfNeededAndRetrieveProfile
            // completes normally and does not log the user out.
            trackProfileRetrievalError(e)
        }
    }

    private fun trackAuthLogging(
        state: String,
        isLoggedInAccountUtil: Boolean,
        hasAccessTokenEnvironmentUtil: Boolean,
        hasAccessTokenAccountState: Boolean,
        hasUserAccountState: Boolean,
    ) {
        // Booleans are sent as the strings "true" and "false".
        TrackingUtil.trackEvent(
            TrackingEvent.AUTH_LOGGING,
            mapOf(
                TrackingParameter.STATE to state,
                TrackingParameter.IS_LOGGED_IN_ACCOUNT_UTIL to isLoggedInAccountUtil.toString(),
                TrackingParameter.ENVIRONMENT_UTIL_HAS_ACCESS_TOKEN to hasAccessTokenEnvironmentUtil.toString(),
                TrackingParameter.ACCOUNT_STATE_HAS_ACCESS_TOKEN to hasAccessTokenAccountState.toString(),
                TrackingParameter.ACCOUNT_STATE_HAS_USER to hasUserAccountState.toString(),
            )
        )
    }

    private fun trackAuthLogging(state: String) {
        TrackingUtil.trackEvent(
            TrackingEvent.AUTH_LOGGING,
            mapOf(
                TrackingParameter.STATE to state
            )
        )
    }

    private fun trackProfileRetrievalError(e: Exception) {
        TrackingUtil.trackEvent(
            TrackingEvent.ERROR,
            mapOf(
                TrackingParameter.CONTEXT to "Good Credentials do not work to retrieveProfile",
                TrackingParameter.MESSAGE to e.localizedMessage,
                TrackingParameter.ERROR to (e.cause ?: e),
            )
        )
    }

    /**
     * A single lock shared by every renewal call; Mutex is not reentrant, so code holding it must
     * not start another renewal and expect it to run.
     */
    private val renewMutex = Mutex()
}
