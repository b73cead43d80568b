/*
 * Implements the sign-in contract on top of the Auth0 Android SDK. initAuthProvider must run
 * first: it builds the static Auth0 account and credentials manager that the login, token and
 * sign-out methods use. Each login path saves the returned credentials, then fetches the user's
 * profile through AccountUtil before completing the caller's Result. getAccessToken asks the
 * credentials manager first. On failure it falls back to an encrypted token credential kept in the
 * "security" preferences, checking it against the server or renewing it with its refresh token.
 */
package church.life.app.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;
import android.util.Log;

import church.life.Settings;
import church.life.api.Strategies;
import church.life.app.R;
import church.life.app.util.AccountUtil;
import church.life.app.util.FeedbackUtil;
import church.life.app.util.MilestonesUtil;
import church.life.lccommon.network.profile.model.ProfileUser;
import church.life.media.DownloadManager;
import church.life.model.TokenCredential;
import church.life.model.User;
import church.life.model.UserBase;
import church.life.remote.model.Json;
import church.life.util.CipherUtil;
import church.life.app.util.ContextUtil;
import church.life.util.TrackingEvent;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.CustomTabsOptions;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.request.AuthenticationRequest;
import com.auth0.android.request.Request;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.DatabaseUser;
import com.auth0.android.result.UserProfile;

import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import nuclei.media.MediaId;
import nuclei.task.Result;
import nuclei.task.Task;
import nuclei.task.Tasks;

public final class SecurityManagerImpl implements church.life.api.SecurityManager {

    private static final String ACCOUNT_TYPE = "account_type";
    private static final String API_AUDIENCE = "https://product-apis.life.church";
    private static final String CREDENTIALS = "credentials";
    private static final int DEBUG_EXPIRES_TIMEOUT = 30000;
    private static final int EXPIRES_OVERLAP = 30000;
    private static final long FAR_FUTURE_DATE = 3000000000l;
    private static final String LOGIN_SCOPES = "openid profile email offline_access";
    /**
     * Divisor that turns a millisecond difference into whole seconds in the token log line.
     */
    private static final int MILLIS = 1000;
    private static final String TAG = "SecurityManagerImpl";
    private static final String USER = "user";
    private static final String USERNAME_PASSWORD_AUTHENTICATION = "Username-Password-Authentication";
    /**
     * Static and shared by every instance, and null until initAuthProvider runs.
     */
    private static CredentialsManagerFacade credentialsManager;
    private static Auth0 sAuth0account;
    /**
     * The private "security" preferences file. getCredentials reads the encrypted credential from
     * it, and signout clears its keys.
     */
    private SharedPreferences mPreferences;

    private User mUser;
    private UserBase mUserBase;

    public SecurityManagerImpl(Context context) {
        mPreferences = context.getSharedPreferences("security", Context.MODE_PRIVATE);
    }

    /**
     * Completes the result with null once a profile arrived. With no profile but an error, it
     * fails on the main thread with an exception carrying only the error message. A null result is
     * ignored, and it returns Kotlin's Unit so the lambda in getUserUsingAccessToken can return
     * its value directly.
     */
    private Unit handleProfileResult(final Result<Void> result, ProfileUser profileUser, Throwable error) {
        if (profileUser != null) {
            if (result != null)
                result.onResult(null);
        } else if (result != null && error != null) {
            failOnMainThread(result, new Exception(error.getMessage()));
        }
        return Unit.INSTANCE;
    }

    /**
     * A new client is built on each call from the static account, so it always uses the account
     * configured by initAuthProvider.
     */
    private AuthenticationAPIClient authAPIClient() {
        return new AuthenticationAPIClient(sAuth0account);
    }

    /**
     * Posting to the main looper delivers onException on the UI thread even when SDK callbacks
     * arrive on a background thread. A null result is tolerated, so callers can pass null when no
     * one waits.
     */
    private void failOnMainThread(final Result<?> result, final Exception error) {
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    result.onException(error);
                }
            });
        }
    }

    /**
     * Reads the encrypted JSON stored under CREDENTIALS, decrypts it and parses it into a
     * TokenCredential. Any exception is logged and turned into null, so a corrupt entry looks the
     * same as a missing one.
     */
    private TokenCredential getCredentials() {
        try {
            String enc = mPreferences.getString(CREDENTIALS, null);
            if (enc == null) {
                return null;
            }
            String json = CipherUtil.decryptString(enc, true);
            JsonReader reader = new JsonReader(new StringReader(json));
            return Json.TokenCredential.deserialize(ContextUtil.getApplicationContext(), reader);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error getting credentials", e);
        }
        return null;
    }

    /**
     * Recursive. An unexpired token is first checked with the userInfo endpoint and returned
     * unchanged if it works. Otherwise the refresh token is used to renew. If there is no refresh
     * token, the call fails with "Not logged in".
     */
    private void getFreshAccessToken(final TokenCredential credentials, final Result<String> result) {
        // The seconds figure uses integer division: a token expiring 90500 ms from now logs as 90
        // secs.
        android.util.Log.i(TAG, String.format("getFreshAccessToken: token currently expires at %s (in %d secs)", new Date(credentials.expires), (credentials.expires - System.currentTimeMillis()) / MILLIS));
        if (System.currentTimeMillis() < credentials.expires) {
            authAPIClient().userInfo(credentials.accessToken).start(new Callback<UserProfile, AuthenticationException>() {
                public void onSuccess(UserProfile p) {
                    android.util.Log.i(TAG, "succeeded userInfo");
                    result.onResult(credentials.accessToken);
                }

                public void onFailure(AuthenticationException exception) {
                    // Zeroing the expiry makes the recursive call skip the userInfo branch and go
                    // to renewal or failure, so it cannot loop on userInfo.
                    credentials.expires = 0l;
                    android.util.Log.i(TAG, "failed userInfo: " + exception);
                    getFreshAccessToken(credentials, result);
                }
            });
        } else if (credentials.refreshToken == null) {
            failOnMainThread(result, new Exception("Not logged in"));
        } else {
            android.util.Log.i(TAG, "refreshing token");
            authAPIClient().renewAuth(credentials.refreshToken).start(new Callback<Credentials, AuthenticationException>() {
                public void onFailure(AuthenticationException exception) {
                    android.util.Log.i(TAG, "failed renewAuth: " + exception);
                    failOnMainThread(result, exception);
                }

                public void onSuccess(Credentials payload) {
                    android.util.Log.i(TAG, "succeeded renewAuth");
                    // Renewed credentials go to the credentials manager, not to the preferences
                    // that getCredentials reads.
                    setCredentials(payload);
                    // The profile refresh gets a null result, so its outcome is ignored. The
                    // caller receives the new token right away, without waiting for the profile.
                    getUserUsingAccessToken(payload.getAccessToken(), null);
                    result.onResult(payload.getAccessToken());
                }
            });
        }
    }

    private void getUserUsingAccessToken(final String accessToken, final Result<Void> result) {
        android.util.Log.i(TAG, "getUserUsingAccessToken");
        church.life.app.util.AccountUtil.retrieveProfile(accessToken, false, (profileUser, error) -> {
            return handleProfileResult(result, profileUser, error);
        });

    }

    /**
     * After the account is created, signs in with its email and the same password. On success it
     * completes the caller's result first and then fires the "User Sign Up" tracking event.
     */
    private void handleCreateUser(DatabaseUser user, final String password, final Result<Void> result) {
        login(user.getEmail(), password).addCallback(new Result.CallbackAdapter<Void>() {
            public void onException(Exception e) {
                failOnMainThread(result, e);
            }

            public void onResult(Void r) {
                if (result != null)
                    result.onResult(r);
                ProfileUser curUser = AccountUtil.getLoggedInUser();
                String userId;
                if (curUser != null) {
                    // Objects.toString gives "" when the alias id is null. The user id is null
                    // only when no logged-in user is found.
                    userId = Objects.toString(curUser.getPersonAliasId(), "");
                } else {
                    userId = null;
                }
                TrackingEvent.newBuilder().withEventName("User Sign Up")
                        .withAttribute("UserId", userId)
                        .withAttribute("Method", "email")
                        .build().fire();
            }
        });
    }

    /**
     * A missing access token fails the result at once, on the calling thread. Otherwise the result
     * succeeds only when a profile arrives with no error, and errors are wrapped in a new
     * Exception.
     */
    private void handleLoginResult(final Credentials credentials, final Result<Void> result) {
        String accessToken = credentials.getAccessToken();
        if (accessToken == null) {
            result.onException(new Exception("Invalid access token"));
        } else {

            church.life.app.util.AccountUtil.retrieveProfile(credentials.getAccessToken(), true, (profileUser, throwable) -> {
                if (profileUser != null && throwable == null) {
                    result.onResult(null);
                } else if (throwable != null) {
                    result.onException(new Exception(throwable));
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Null credentials are ignored. A save failure is only logged, so the login flow still goes on
     * to fetch the profile.
     */
    private void setCredentials(Credentials credentials) {
        if (credentials != null) {
            try {
                credentialsManager.saveCredentials(credentials);
            } catch (CredentialsManagerException e) {
                android.util.Log.e(TAG, "Error saving credentials", e);
            }
        }
    }

    /**
     * Supplies the name keys merged into the sign-up metadata.
     */
    private Map<String, Object> userNameMetadata(String firstName, String lastName) {
        Map<String, Object> data = new HashMap<>();
        data.put("first_name", firstName);
        data.put("last_name", lastName);
        return data;
    }

    /**
     * Same as getAccessToken(false): no forced refresh.
     */
    public Result<String> getAccessToken() {
        return getAccessToken(false);
    }

    /**
     * Picks the staging or production client id and domain from string resources. It must be
     * called before any method that uses the account or the credentials manager.
     */
    public void initAuthProvider(Context context) {
        if (Settings.settings().isStaging()) {
            sAuth0account = new Auth0(context.getResources().getString(R.string.auth0_staging_client_id), context.getResources().getString(R.string.login_staging_domain_name));
        } else {
            sAuth0account = new Auth0(context.getResources().getString(R.string.auth0_client_id), context.getResources().getString(R.string.login_domain_name));
        }
        // the live SecurityManager's setting for how the SDK reaches the sign-in service
        if (church.life.app.util.SecurityManager.Companion.getNetworkingClient() != null) {
            sAuth0account.setNetworkingClient(church.life.app.util.SecurityManager.Companion.getNetworkingClient());
        }

        // Built only after the account is fully configured, so its API client uses that account.
        credentialsManager = new CredentialsManagerFacade(context, authAPIClient(), new SharedPreferencesStorage(context));
    }

    @Override
    public boolean isLoggedIn() {
        // Login state comes from AccountUtil, not from the credentials held here.
        return AccountUtil.isLoggedIn();
    }

    /**
     * Starts the browser login in a Custom Tab and returns the Result at once. The
     * "lifechurchlogin" scheme carries the redirect back to the app, and the offline_access scope
     * asks for a refresh token along with the access token.
     */
    public Result<Void> login(Activity context) {
        final Result<Void> result = new Result<>();
        android.util.Log.i(TAG, "login AS starting");
        CustomTabsOptions options = CustomTabsOptions.newBuilder()
                .withToolbarColor(R.color.giving_primary)
                .showTitle(false)
                .build();

        WebAuthProvider.Builder builder = WebAuthProvider.login(sAuth0account)
                .withAudience(API_AUDIENCE)
                .withCustomTabsOptions(options)
                .withScheme("lifechurchlogin")
                .withScope(LOGIN_SCOPES);

        builder.start(context, new Callback<Credentials, AuthenticationException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                android.util.Log.i(TAG, "login AS onSuccess");
                setCredentials(credentials);
                handleLoginResult(credentials, result);
            }

            // This callback completes the result normally with null instead of reporting an error.
            public void onFailure(Dialog dialog) {
                android.util.Log.i(TAG, "login AS onFailure1");
                result.onResult(null);
            }

            @Override
            public void onFailure(AuthenticationException error) {
                android.util.Log.i(TAG, "login AS onFailure2: " + error);
                failOnMainThread(result, error);
            }
        });
        return result;
    }

    @Override
    public Result<Void> resetPassword(String email) {
        final Result<Void> result = new Result<Void>();
        authAPIClient().resetPassword(email, USERNAME_PASSWORD_AUTHENTICATION).start(new Callback<Void, AuthenticationException>() {
            public void onSuccess(Void payload) {
                result.onResult(payload);
            }

            public void onFailure(AuthenticationException error) {
                result.onException(error);
            }
        });
        return result;
    }

    @Override
    public User setAvatarUrl(String pictureUrl) {
        mUserBase.pictureUrl = pictureUrl;
        return mUser;
    }

    /**
     * Clears the in-memory user and the three preference keys, written asynchronously by apply().
     * It then clears the SDK credentials, logs out of AccountUtil and updates milestones. Finally
     * it runs a background task that deletes every downloaded media item, and the returned Result
     * belongs to that task.
     */
    public Result<Void> signout() {
        mUser = null;
        mPreferences.edit()
                .remove(USER)
                .remove(CREDENTIALS)
                .remove(ACCOUNT_TYPE)
                .apply();
        credentialsManager.clearCredentials();
        church.life.app.util.AccountUtil.logout();
        MilestonesUtil.update();
        return Tasks.execute(new Task<Void>() {
            @Override
            public void run(Context context) {
                for (MediaId id: DownloadManager.getInstance().getIdsSync()) {
                    DownloadManager.getInstance().delete(id);
                }
                onComplete();
                FeedbackUtil.logout();
            }

            @Override
            public String getId() {
                return "signout";
            }
        });
    }

    /**
     * Creates a database-connection user with the merged metadata, then signs in through
     * handleCreateUser. Any failure is posted to the main thread.
     */
    public Result<Void> signup(final String emailAddress, final String password, final String firstName, final String lastName, Map<String, Object> metadata) {
        final Result<Void> result = new Result<Void>();
        Map<String, Object> userMetaData = new HashMap<String, Object>();
        if (metadata != null) {
            userMetaData.putAll(metadata);
        }
        // Added after the caller's metadata, so first_name and last_name replace any entries with
        // the same keys.
        userMetaData.putAll(userNameMetadata(firstName, lastName));
        // Auth0 takes user metadata as text values.
        Map<String, String> userMetaDataText = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : userMetaData.entrySet()) {
            // String.valueOf turns each value into text: 3 becomes "3", and a null value becomes
            // "null".
            userMetaDataText.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        Request<DatabaseUser, AuthenticationException> request = authAPIClient().createUser(emailAddress, password, null, USERNAME_PASSWORD_AUTHENTICATION, userMetaDataText);
        request.start(new Callback<DatabaseUser, AuthenticationException>() {
            public void onSuccess(DatabaseUser payload) {
                handleCreateUser(payload, password, result);
            }

            public void onFailure(AuthenticationException error) {
                failOnMainThread(result, error);
            }
        });
        return result;
    }

    /**
     * forceRefresh only affects the fallback path. When the credentials manager succeeds, its
     * token is returned as is.
     */
    public Result<String> getAccessToken(final Boolean forceRefresh) {
        final Result<String> result = new Result<>();

        credentialsManager.getCredentials(new Callback<Credentials, CredentialsManagerException>() {


            @Override
            public void onSuccess(Credentials payload) {
                result.onResult(payload.getAccessToken());
            }

            @Override
            public void onFailure(CredentialsManagerException error) {
                // Fall back to the locally stored token credential
                TokenCredential tokenPayload = getCredentials();

                if (tokenPayload == null) {
                    // No stored credential completes the result with null rather than an
                    // exception, so callers must check for null.
                    result.onResult(null);
                    return;
                }

                // An unexpired stored token is returned directly unless a refresh is forced.
                if ((System.currentTimeMillis() < tokenPayload.expires) && (!forceRefresh)) {
                    result.onResult(tokenPayload.accessToken);
                    return;
                }

                if (tokenPayload.refreshToken == null) {
                    result.onResult(null);
                    return;
                }

                // Moving the expiry into the past sends getFreshAccessToken straight to renewal.
                // For example, a token with ten minutes left and forceRefresh true is renewed
                // without the userInfo check.
                tokenPayload.expires = System.currentTimeMillis() - 1;

                getFreshAccessToken(tokenPayload, result);
            }
        });

        return result;
    }

    @Override
    public Result<Void> login(final Activity context, final Strategies strategy) {
        final Result<Void> result = new Result<Void>();
        android.util.Log.i(TAG, "login AS starting");
        CustomTabsOptions options = CustomTabsOptions.newBuilder()
                .withToolbarColor(R.color.giving_primary)
                .showTitle(false)
                .build();
        WebAuthProvider.Builder builder = WebAuthProvider.login(sAuth0account)
                .withAudience(API_AUDIENCE)
                .withConnection(strategy.getName())
                .withCustomTabsOptions(options)
                .withScheme("lifechurchlogin")
                .withScope(LOGIN_SCOPES);
        builder.start(context, new Callback<Credentials, AuthenticationException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                android.util.Log.i(TAG, "login AS onSuccess");
                setCredentials(credentials);
                handleLoginResult(credentials, result);
            }

            public void onFailure(Dialog dialog) {
                android.util.Log.i(TAG, "login AS onFailure1");
                result.onResult(null);
            }

            @Override
            public void onFailure(AuthenticationException error) {
                android.util.Log.i(TAG, "login AS onFailure2: " + error);
                failOnMainThread(result, error);
            }
        });

        return result;
    }

    /**
     * A null credential or token completes the result with null. An unexpired token fetches the
     * profile directly, while an expired one first obtains a fresh token and then fetches the
     * profile with it.
     */
    private void login(TokenCredential tokenCredentials, final Result<Void> result) {
        if ((tokenCredentials == null) || (tokenCredentials.accessToken == null)) {
            result.onResult(null);
            return;
        }

        android.util.Log.i(TAG, "login tc");
        if (System.currentTimeMillis() < tokenCredentials.expires) {
            getUserUsingAccessToken(tokenCredentials.accessToken, result);
        } else {
            final Result<String> tokenResult = new Result<>();
            tokenResult.addCallback(new Result.CallbackAdapter<String>() {
                public void onException(Exception e) {
                    failOnMainThread(result, e);
                }

                public void onResult(String s) {
                    getUserUsingAccessToken(s, result);
                }
            });
            getFreshAccessToken(tokenCredentials, tokenResult);
        }
    }

    @Override
    public Result<Void> login(String emailAddress, String password) {
        android.util.Log.i(TAG, "login e+p");
        final Result<Void> result = new Result<Void>();
        AuthenticationRequest request = authAPIClient().login(emailAddress, password, USERNAME_PASSWORD_AUTHENTICATION);
        request.setAudience(API_AUDIENCE);
        request.setScope(LOGIN_SCOPES);
        request.start(new Callback<Credentials, AuthenticationException>() {
            public void onFailure(AuthenticationException credentialsManagerException) {
                android.util.Log.i(TAG, "login e+p onFailure: " + credentialsManagerException.getDescription());
                failOnMainThread(result, credentialsManagerException);
            }

            public void onSuccess(Credentials payload) {
                android.util.Log.i(TAG, "login e+p onSuccess");
                setCredentials(payload);
                handleLoginResult(payload, result);
            }
        });
        return result;
    }
}
