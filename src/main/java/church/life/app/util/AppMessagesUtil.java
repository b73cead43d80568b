/*
 * Sends user-facing feedback to the hosting activity. Loading indicators, snackbars and error
 * messages are forwarded to BaseActivity, and each helper does nothing, or returns -1 for loading,
 * when the activity is any other kind. The showErrorMessage overload that takes an Exception logs
 * and tracks the error, then picks one message. Auth0 failures are chosen by code or description,
 * and other failures by ErrorUtil's error type, with a bounded search down the cause chain for an
 * HTTP status. Messages end in a snackbar, except that a blocked user gets a Toast and an HTTP 304
 * shows nothing. Two builders format string resources through a Fragment for error and share text.
 */
package church.life.app.util;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import church.life.api.ApiService;
import church.life.app.R;
import church.life.app.ui.BaseActivity;
import church.life.app.ui.media.series.message.MessageAudioFragment;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.util.TrackingEvent;

import com.auth0.android.authentication.AuthenticationException;

import androidx.fragment.app.FragmentActivity;

import nuclei.task.http.ErrorUtil;
import nuclei.task.http.HttpException;

public final class AppMessagesUtil {

    /**
     * HTTP statuses whose server message the Exception overload of showErrorMessage shows as it
     * is, instead of a fixed resource.
     */
    public static final int HTTP_EXCEPTION_FORBIDDEN = 403;

    public static final int HTTP_EXCEPTION_NOT_FOUND = 404;

    public static final int HTTP_EXCEPTION_UN_PROCESSABLE_ENTRY = 422;

    /**
     * Compared with HttpException.getHttpCode(): 504 shows the lost-network message, and 304
     * (ERROR_CODE_MOVED below) shows nothing at all.
     */
    private static final int ERROR_CODE_NOT_CONNECTED = 504;

    private static final int ERROR_CODE_MOVED = 304;

    private static final String TAG = "AppMessagesUtil";

    /**
     * Returned by showErrorMessage for every AuthenticationException, in place of an ErrorUtil
     * error type.
     */
    private static final int ACCOUNT_ERROR = 502;

    /**
     * Upper bound on how many causes the default branch of showErrorMessage unwraps.
     */
    private static final int SEARCH_DEPTH = 10;

    private AppMessagesUtil() {

    }

    /**
     * Picks the text by ErrorUtil's error type. Types 100 and 200 give fixed resources;
     * showErrorMessage maps the same two types to the timeout and lost-network snackbars. Any
     * other type fills giving_problem_give_body5 with the exception message after two line breaks.
     */
    public static String buildErrorMessage(Fragment fragment, Exception e) {
        if (ErrorUtil.getErrorType(e) == 100) {
            return fragment.getString(R.string.giving_problem_give_body6);
        } else if (ErrorUtil.getErrorType(e) == 200) {
            return fragment.getString(R.string.giving_problem_give_body2);
        } else {
            return fragment.getString(R.string.giving_problem_give_body5, "\n\n" + e.getMessage());
        }
    }

    /**
     * Fills the chosen resource with the message title first and the series title second, and
     * returns an empty string when either model is null.
     */
    public static String buildShareText(Fragment fragment, Series series, SeriesMessage message) {
        if (series == null || message == null) {
            return "";
        }

        int resourceId = R.string.video_share_text;
        // Video text is the default, and only a MessageAudioFragment switches to the audio text.
        if (fragment instanceof MessageAudioFragment) {
            resourceId = R.string.audio_share_text;
        }

        // Runs after the audio check, so it overrides it. For example, type "Worship" lowercases
        // to "worship", so an audio fragment still gets worship_share_text.
        if (series.type.toLowerCase().contentEquals("worship")) {
            resourceId = R.string.worship_share_text;
        }

        return fragment.getString(resourceId, message.title, series.title);
    }

    /**
     * Does nothing unless the activity is a BaseActivity; the tag goes straight to its
     * hideLoading.
     */
    public static void hideLoading(FragmentActivity activity, int tag) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading(tag);
        }
    }

    /**
     * Shortcut for the full overload, with tag 0 and no snackbar action.
     */
    public static int showErrorMessage(FragmentActivity activity, Exception e) {
        return showErrorMessage(activity, e, 0, null);
    }

    // Overloaded methods to show transient messages
    public static void showMessage(final FragmentActivity activity, int messageId) {
        showSnackbar(activity, 0, messageId, 0, null);
    }

    public static void showSnackbar(FragmentActivity activity, int tag, int messageId, int actionStringId, View.OnClickListener listener) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showSnackbar(tag, messageId, actionStringId, listener);
        }
    }

    // Overloaded methods for error messages
    public static int showErrorMessage(final FragmentActivity activity, Exception e, int actionStringId, View.OnClickListener listener) {
        return showErrorMessage(activity, 0, e, actionStringId, listener);
    }

    /**
     * Returns BaseActivity.showLoading's result, or -1 without showing anything when the activity
     * is not a BaseActivity.
     */
    public static int showLoading(FragmentActivity activity, View toast) {
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).showLoading(toast);
        }

        return -1;
    }

    /**
     * Same as showLoading, but passes true as the extra argument to BaseActivity.showLoading.
     */
    public static int showLoadingImmediate(FragmentActivity activity, View toast) {
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).showLoading(toast, true);
        }

        return -1;
    }

    public static void showMessage(final FragmentActivity activity, int messageId, int actionStringId, View.OnClickListener listener) {
        showSnackbar(activity, 0, messageId, actionStringId, listener);

    }

    /**
     * Logs and tracks the exception, then maps it to one message. Returns ACCOUNT_ERROR for auth
     * failures and ErrorUtil's error type for everything else, even when the message shown came
     * from an unwrapped cause.
     */
    public static int showErrorMessage(final FragmentActivity activity, int tag, Exception e, int actionStringId, View.OnClickListener listener) {
        // Logging and the "Error" tracking event happen only for a non-null exception. The context
        // sent is the activity's class, or "(no activity)" when the activity is null.
        if (e != null) {
            Log.e(TAG, "Show Error Message", e);

            String activityName = "(no activity)";
            if (activity != null) {
                activityName = activity.getClass().toString();
            }

            TrackingEvent.newBuilder()
                    .withEventName("Error")
                    .withAttribute("ErrorInfo", e.toString())
                    .withAttribute("ErrorContext", activityName)
                    .build().fire();
        }
        // Auth failures are checked in a fixed order, and the first match wins: the user_exists
        // code, invalid credentials, access denied, then a description containing "user is
        // blocked".
        if (e instanceof AuthenticationException) {
            AuthenticationException authException = (AuthenticationException) e;
            String error = authException.getCode();
            if ("user_exists".equals(error)) {
                showErrorMessage(activity, tag, R.string.user_exists, actionStringId, listener);
                return ACCOUNT_ERROR;
            } else if (authException.isInvalidCredentials()) {
                showErrorMessage(activity, tag, R.string.invalid_username_password, actionStringId, listener);
                return ACCOUNT_ERROR;
            } else if (authException.isAccessDenied()) {
                showErrorMessage(activity, tag, R.string.access_denied, actionStringId, listener);
                return ACCOUNT_ERROR;
            } else if (authException.getDescription().contains("user is blocked")) {
                // Shown as a Toast rather than through BaseActivity, and it ignores the caller's
                // tag and action.
                Toast.makeText(activity, R.string.blocked_user, Toast.LENGTH_LONG).show();
                return ACCOUNT_ERROR;
            } else {
                Log.e(TAG, "auth0 error code: " + error + "; description: " + authException.getDescription());
                // Any other auth error shows Auth0's raw description, with tag 0 and no action,
                // whatever the caller passed.
                showSnackbar(activity, 0, authException.getDescription(), 0, null);
                return ACCOUNT_ERROR;
            }
        } else {
            int errorType = ErrorUtil.getErrorType(e);
            switch (errorType) {
                case 200: {
                    showErrorMessage(activity, tag, R.string.lost_network_notification_message, actionStringId, listener);
                    break;
                }
                case 100: {
                    showErrorMessage(activity, tag, R.string.request_timeout, actionStringId, listener);
                    break;
                }
                // Type 300 prefers the message of an ApiHttpException. Any other exception, or a
                // null message, falls back to error_password.
                case 300:
                    String message = null;
                    if (e instanceof ApiService.ApiHttpException) {
                        ApiService.ApiHttpException exception = (ApiService.ApiHttpException) e;
                        message = exception.getMessage();
                    }
                    if (message != null) {
                        showErrorMessage(activity, tag, message, actionStringId, listener);
                    } else {
                        showErrorMessage(activity, tag, R.string.error_password, actionStringId, listener);
                    }
                    break;
                default: {
                    // Walks down causes while the current exception is a RuntimeException whose
                    // cause is an Exception, and stops at the first HttpException. The count is
                    // tested before it is decremented, so with SEARCH_DEPTH 10 the test passes for
                    // 10 down to 1 and breaks at 0. At most 10 causes are unwrapped.
                    Exception ex = e;
                    int count = SEARCH_DEPTH;
                    while (ex instanceof RuntimeException && ex.getCause() instanceof Exception) {
                        if (count-- <= 0) {
                            // we have tried enough
                            break;
                        }

                        ex = (Exception) ex.getCause();

                        if (ex instanceof HttpException) { // stop at the first HTTP exception
                            break;
                        }
                    }

                    // Handle HTTP 403, 404 and 422 exceptions
                    if (ex instanceof ApiService.ApiHttpException) {
                        ApiService.ApiHttpException apiEx = (ApiService.ApiHttpException) ex;

                        // For these three statuses the server's message is shown with tag 0 but
                        // with the caller's action, and the error type is still returned.
                        if (apiEx.getHttpCode() == HTTP_EXCEPTION_FORBIDDEN
                                || apiEx.getHttpCode() == HTTP_EXCEPTION_NOT_FOUND
                                || apiEx.getHttpCode() == HTTP_EXCEPTION_UN_PROCESSABLE_ENTRY) {
                            showSnackbar(activity, 0, apiEx.getMessage(), actionStringId, listener);
                            return errorType;
                        }
                    }

                    // Handle HTTP 504 (not connected) and 304 (moved)
                    if (ex instanceof HttpException) {
                        // A 504 is reported as lost network, while a 304 returns the error type
                        // without showing anything.
                        HttpException httpEx = (HttpException) ex;
                        if (httpEx.getHttpCode() == ERROR_CODE_NOT_CONNECTED) {
                            showErrorMessage(activity, tag, R.string.lost_network_notification_message, actionStringId, listener);
                            return errorType;
                        } else if (httpEx.getHttpCode() == ERROR_CODE_MOVED) {
                            return errorType;
                        }
                    }

                    // Reached for any other status, or when the walk ended on something that is
                    // not an HTTP exception.
                    showErrorMessage(activity, tag, R.string.generic_error, actionStringId, listener);
                }
            }

            // The 100, 200 and 300 cases, and the default case when it does not return early, all
            // end here with the ErrorUtil type.
            return errorType;
        }
    }

    /**
     * String counterpart of showSnackbar. It is likewise a no-op for activities that are not a
     * BaseActivity.
     */
    public static void showSnackbar(FragmentActivity activity, int tag, String message, int actionStringId, View.OnClickListener listener) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showSnackbar(tag, message, actionStringId, listener);
        }
    }

    //// Overloaded methods for error messages
    public static void showErrorMessage(final FragmentActivity activity, int messageId) {
        // The resource-id error overloads below all end in showSnackbar, so they look the same as
        // showMessage; the tag defaults to 0 and the action to none.
        showErrorMessage(activity, 0, messageId, 0, null);
    }

    public static void showErrorMessage(final FragmentActivity activity, int messageId, int actionStringId, View.OnClickListener listener) {
        showErrorMessage(activity, 0, messageId, actionStringId, listener);

    }

    public static void showErrorMessage(final FragmentActivity activity, int tag, int messageId, int actionStringId, View.OnClickListener listener) {
        showSnackbar(activity, tag, messageId, actionStringId, listener);
    }

    /**
     * For text that has no string resource, such as a server message; the type of the third
     * parameter tells it apart from the messageId overload.
     */
    public static void showErrorMessage(final FragmentActivity activity, int tag, String message, int actionStringId, View.OnClickListener listener) {
        showSnackbar(activity, tag, message, actionStringId, listener);
    }
}
