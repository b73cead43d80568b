/*
 * Wraps the Auth0 SDK and the app's own token client as suspend calls for sign-up, password and
 * browser login, password reset and the stored session. Each SDK callback is bridged into the
 * calling coroutine: onSuccess resumes with the result, and onFailure resumes by throwing the
 * SDK's exception. Every read of account, authentication, manager and storage builds a new object,
 * so a change to the companion's domain or networkingClient applies from the next call on. Neither
 * login saves what it returns; a caller keeps a session by passing the Credentials to store, and
 * logout clears it.
 */
package church.life.app.util

import android.content.Context
import church.life.app.api.CredentialsManagerFacade
import church.life.lccommon.model.tracking.Connection
import church.life.lccommon.network.auth0.Auth0ApiClient
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.request.NetworkingClient
import com.auth0.android.result.Credentials
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class SecurityManager(
  val context: Context,
) {
  /**
   * Rebuilt on every read; the networking client is set only when the companion holds one,
   * otherwise the SDK keeps its default.
   */
  private val account: Auth0
    get() = Auth0(auth0ClientID, auth0Domain).also { account -> networkingClient?.let { account.networkingClient = it } }

  private val auth0ClientID: String
    get() = Auth0ApiClient().clientId

  private val auth0Domain: String
    get() = domain ?: Auth0ApiClient().baseUrl

  private val authentication: AuthenticationAPIClient
    get() = AuthenticationAPIClient(account)

  /**
   * A new facade over fresh SharedPreferences storage on each read; getCredentials,
   * hasValidCredentials, logout and store all reach the saved session through it.
   */
  private val manager: CredentialsManagerFacade
    get() = CredentialsManagerFacade(context, authentication, storage)

  private val storage: SharedPreferencesStorage
    get() = SharedPreferencesStorage(context)

  suspend fun createAccount(
    email: String,
    password: String,
    firstName: String,
    lastName: String,
    extraMetadata: Map<String, String>?,
    acknowledgePrivacy: Boolean,
  ): Credentials =
    suspendCancellableCoroutine { cont ->
      val metadata =
        buildMap {
          put("first_name", firstName)
          put("last_name", lastName)

          // Both acknowledgement flags are written only when acknowledgePrivacy is true; otherwise
          // neither key is sent.
          if (acknowledgePrivacy) {
            put("data_PrivacyPolicyAck", "true")
            put("data_SensitiveDataAck", "true")
          }

          // Added last, so an extra entry with an existing key wins: an extraMetadata entry of
          // first_name to "Ann" replaces the firstName argument. A null map adds nothing.
          extraMetadata?.let {
            putAll(extraMetadata)
          }
        }

      authentication.signUp(
        email = email,
        password = password,
        username = null,
        connection = Connection.DATABASE.value,
        userMetadata = metadata,
      ).start(object : Callback<Credentials, AuthenticationException> {
        override fun onFailure(error: AuthenticationException) {
          cont.resumeWithException(error)
        }

        override fun onSuccess(result: Credentials) = cont.resume(result)
      })
    }

  suspend fun getCredentials(): Credentials =
    suspendCancellableCoroutine { cont ->
      manager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
        override fun onFailure(error: CredentialsManagerException) {
          cont.resumeWithException(error)
        }

        override fun onSuccess(result: Credentials) = cont.resume(result)
      })
    }

  fun hasValidCredentials(): Boolean = manager.hasValidCredentials()

  /**
   * Password login against the database connection, through the app's own token client;
   * "offline_access" in Scope asks for a refresh token alongside the access token. A failure
   * comes back as the AuthenticationException the SDK would give.
   */
  suspend fun login(
    email: String,
    password: String,
  ): Credentials {
    // Goes through Auth0ApiClient rather than account, so the companion's domain and
    // networkingClient have no effect here. On failure, the error's title and message become the
    // exception's code and description, each empty when absent.
    val result = Auth0ApiClient().postToken(email, password, Audience, Scope)
    val token = result.getOrNull()
      ?: throw AuthenticationException(result.errorOrNull()?.title.orEmpty(), result.errorOrNull()?.message.orEmpty())
    // Expiry is counted from the moment of the call: an expiresIn of 3600 seconds gives a Date one
    // hour ahead. A missing ID token becomes an empty string, and the token type is always Bearer.
    return Credentials(
      token.idToken.orEmpty(),
      token.accessToken,
      "Bearer",
      token.refreshToken,
      Date(System.currentTimeMillis() + token.expiresIn * 1000),
      Scope,
    )
  }

  fun logout() = manager.clearCredentials()

  suspend fun resetPassword(email: String): Unit =
    suspendCancellableCoroutine { cont ->
      authentication.resetPassword(email, Connection.DATABASE.value)
        .start(object : Callback<Void?, AuthenticationException> {
          override fun onFailure(error: AuthenticationException) {
            cont.resumeWithException(error)
          }

          override fun onSuccess(result: Void?) = cont.resume(Unit)
        })
    }

  fun store(credentials: Credentials) = manager.saveCredentials(credentials)

  companion object {
    /**
     * The Auth0 domain the SDK calls (sign-up, reset password, web login); null means the
     * environment's tenant. Tests set a local server here.
     */
    var domain: String? = null

    /** How the SDK reaches that domain; null means the SDK's own client. */
    var networkingClient: NetworkingClient? = null

    private const val Audience = "https://product-apis.example"
    private const val Scheme = "exampleapplogin"
    private const val Scope = "openid profile email offline_access"
  }

  /**
   * Browser login through the given connection, with the same audience and scope as the password
   * login; Scheme is the scheme of the callback URL the browser returns to.
   */
  suspend fun login(context: Context, connection: Connection): Credentials{
    return suspendCancellableCoroutine { cont ->
      WebAuthProvider.login(account)
        .withConnection(connection.value)
        .withAudience(Audience)
        .withScope(Scope)
        .withScheme(Scheme)
        .start(context, object : Callback<Credentials, AuthenticationException> {
          override fun onFailure(error: AuthenticationException) {
            cont.resumeWithException(error)
          }

          override fun onSuccess(result: Credentials) = cont.resume(result)
        })
    }
  }
}
