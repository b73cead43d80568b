/*
 * A suspending effect that reports the media screen's appearance to the shared app view model.
 */
package church.life.app.media.view

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onMediaAppear

internal suspend fun mediaViewAppearEffect(): Unit {
    val model = AppViewModel.model
    model.onMediaAppear()
}
