/*
 * Routes error messages to a handler set elsewhere. While no handler is set, posts are dropped.
 */
package church.life.lccommon.utils

import church.life.lccommon.network.common.ApiError
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MessageUtil {
    var errorHandler: ((String?, String?) -> Unit)? = null
    var onDismissHandler: (() -> Unit)? = null

    /**
     * Runs on a new main scope after the delay. The handler is read when the delay ends, not when
     * the error is posted. The other overloads invoke it immediately on the caller's thread.
     */
    fun postError(title: String, message: String?, delayInMilliseconds: Long = 0) {
        MainScope().launch {
            delay(delayInMilliseconds)
            errorHandler?.invoke(title, message)
        }
    }

    fun postError(error: Throwable) {
        errorHandler?.invoke(null, error.message)
    }

    fun postError(error: ApiError) {
        errorHandler?.invoke(error.title, error.message)
    }
}
