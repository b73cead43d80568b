/*
 * Models three payload-free result states: loading, error and default.
 */
package church.life.app.serving.view.startServing

sealed class ServingResultState {
    data object Loading : ServingResultState()
    data object Error : ServingResultState()
    data object Default : ServingResultState()
}
