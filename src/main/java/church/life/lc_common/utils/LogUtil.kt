/*
 * Writes debug messages to the Android log under the fixed tag "Debug".
 */
package church.life.lc_common.utils

import android.util.Log

object LogUtil {
    fun print(message: String) {
        Log.d("Debug", message)
    }
}
