/*
 * Suspends while AppViewModel.give runs with the given activity.
 */
package church.life.app.giving.ui

import androidx.fragment.app.FragmentActivity

import church.life.app.viewmodel.AppViewModel

suspend fun submitGiving(request: FragmentActivity) {
    AppViewModel.give(request)
}
