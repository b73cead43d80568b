/*
 * Builds a ViewModelProvider.Factory that ignores the requested class and casts whatever the
 * lambda creates to it.
 */
package church.life.app.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
inline fun <VM : ViewModel> viewModelFactory(
    crossinline f: () -> VM
): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            f() as T
    }
