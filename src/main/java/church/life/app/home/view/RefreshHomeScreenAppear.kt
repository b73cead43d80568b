/*
 * Suspends while the shared app model handles the home screen appearing.
 */
package church.life.app.home.view

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onHomeAppear

suspend fun refreshHomeScreenAppear() {
    AppViewModel.model.onHomeAppear()
}
