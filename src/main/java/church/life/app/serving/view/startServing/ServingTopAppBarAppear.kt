/*
 * Sends the same start-serving appear event as onServingStartAppear to the app model, and suspends
 * until it finishes.
 */
package church.life.app.serving.view.startServing

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onStartServingAppear

suspend fun onServingTopAppBarAppear() {
    val model = AppViewModel.model

    model.onStartServingAppear()
}
