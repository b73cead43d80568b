/*
 * Maps each app state to its account's signed-in flag, one flag per state.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<AppState>.isLoggedIn(): Flow<Boolean> = map { it.account.isLoggedIn }
