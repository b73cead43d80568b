package church.life.app.giving.ui

import church.life.app.viewmodel.AppViewModel

/**
 * Suspends until AppViewModel.give returns for this request.
 */
suspend fun submitGiving(request: m.o.a.d) {
    AppViewModel.give(request)
}
