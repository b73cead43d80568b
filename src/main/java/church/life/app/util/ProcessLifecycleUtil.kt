/*
 * Keeps two observable flags: whether the app is resumed right now, and whether it has been
 * resumed at least once in this process. Lifecycle code must call onAppResume and onAppPause.
 * Readers get read-only StateFlow views, so this object is the only writer.
 */
package church.life.app.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ProcessLifecycleUtil {

    /**
     * Both flags start false until onAppResume first runs.
     */
    private val _isOnAppResume = MutableStateFlow(false)
    private val isOnAppResume: StateFlow<Boolean> = _isOnAppResume.asStateFlow()
    private val _isAppLaunchedInForeground = MutableStateFlow(false)
    private val isAppLaunchedInForeground: StateFlow<Boolean> = _isAppLaunchedInForeground.asStateFlow()

    fun isOnAppResume(): StateFlow<Boolean> = isOnAppResume

    fun isAppLaunchedInForeground(): StateFlow<Boolean> = isAppLaunchedInForeground

    /**
     * The launched-in-foreground flag is set on first resume and never cleared here; the resume
     * flag follows each resume and pause.
     */
    fun onAppResume() {
        _isOnAppResume.value = true
        _isAppLaunchedInForeground.value = true
    }

    /**
     * The launched-in-foreground flag is left as it is, so a pause never clears it.
     */
    fun onAppPause() {
        _isOnAppResume.value = false
    }
}
