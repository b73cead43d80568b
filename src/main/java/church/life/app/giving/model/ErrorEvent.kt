/*
 * Holds an optional error as a resource id, a message or an exception, and turns it into display
 * text using a Context.
 */
package church.life.app.giving.model

import android.content.Context
import church.life.app.util.AccountUtil
import com.auth0.android.authentication.AuthenticationException

class ErrorEvent(
    val resId: Int? = null,
    val message: String? = null,
    val exception: Exception? = null
) {
    val hasError: Boolean
        get() = resId != null || message != null || exception != null

    fun getErrorString(context: Context): String? {
        // A resource id beats a message, and a message beats an exception; if all three are null
        // the result is null, matching hasError being false.
        return when {
            resId != null -> context.getString(resId)
            message != null -> message
            exception != null -> {
                when (exception) {
                    is AuthenticationException -> {
                        // Auth0 exceptions get their text from AccountUtil; other exceptions use
                        // localizedMessage, which may itself be null.
                        AccountUtil.getAuthenticationExceptionMessage(context, exception)
                    }
                    else -> exception.localizedMessage
                }
            }
            else -> null
        }
    }
}
