/*
 * Extracts the giving start date, in seconds, from each app state.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<AppState>.startDate(): Flow<Long> = map { it.giving.startDateInSeconds }
