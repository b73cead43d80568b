/*
 * Gives subclasses an exception handler that prints the stack trace of any uncaught coroutine
 * failure and does nothing else.
 */
package church.life.app.util

import kotlinx.coroutines.CoroutineExceptionHandler

abstract class CoroutinesRequestUtil {
    val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace();
    }
}
