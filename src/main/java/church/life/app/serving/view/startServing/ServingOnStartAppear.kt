/*
 * Forwards the start-serving appear event to the app model, suspending until it completes.
 */
package church.life.app.serving.view.startServing

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onStartServingAppear

suspend fun onServingStartAppear() {
    val model = AppViewModel.model

    model.onStartServingAppear()
}
