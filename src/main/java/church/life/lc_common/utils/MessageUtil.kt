/*
 * Forwards errors to an optional errorHandler, so posted errors are dropped when no handler is
 * set. postError wraps the throwable's message in an ErrorItem titled "Error".
 */
package church.life.lc_common.utils

import church.life.lc_common.model.error.ErrorItem

object MessageUtil {
    var errorHandler: ((ErrorItem) -> Unit)? = null

    fun postError(error: Throwable) {
        errorHandler?.invoke(ErrorItem("Error", error.message))
    }

    fun postErrorItem(errorItem: ErrorItem) {
        errorHandler?.invoke(errorItem)
    }
}
