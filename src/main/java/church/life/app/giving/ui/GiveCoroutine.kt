/*
 * Suspending wrapper that hands the given activity to AppViewModel.give.
 */
package church.life.app.giving.ui

import androidx.fragment.app.FragmentActivity
import church.life.app.viewmodel.AppViewModel

internal suspend fun giveCoroutine(activity: FragmentActivity) {
    AppViewModel.give(activity)
}
