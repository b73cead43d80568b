/*
 * Keeps the give button title in step with app state, and redraws it only when the title derived
 * from the state actually changes.
 */
package church.life.app.giving.ui

import church.life.app.viewmodel.AppViewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun EnhancedGivingFormBaselineFragment.collectGiveButtonTitle() {
    AppViewModel.model.stateFlow
        .map { giveButtonTitle(it) }
        .distinctUntilChanged()
        .collect { showGiveButtonTitle(it) }
}
