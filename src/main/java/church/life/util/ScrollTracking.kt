/*
 * Attaches a ScrollTrackingObserver to a fragment, naming the screen after the fragment's class
 * unless a name is given.
 */
package church.life.util

import androidx.fragment.app.Fragment

object ScrollTracking {

    @JvmStatic
    @JvmOverloads
    fun track(fragment: Fragment, screen: String? = fragment.javaClass.simpleName) {
        ScrollTrackingObserver(fragment, screen)
    }
}
