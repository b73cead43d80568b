/*
 * Redraws the start date label from app state, and skips states whose start-date seconds value has
 * not changed.
 */
package church.life.app.giving.ui

import church.life.app.viewmodel.AppViewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun EnhancedGivingFormBaselineFragment.collectStartDate() {
    AppViewModel.model.stateFlow
        .startDate()
        .distinctUntilChanged()
        .collect { showStartDate(it) }
}
