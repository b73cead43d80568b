/*
 * Projects each app state onto its giving section's selected payment method, which may be null.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<AppState>.paymentMethod(): Flow<GivingPaymentMethod?> = map { it.giving.selectedPaymentMethod }
