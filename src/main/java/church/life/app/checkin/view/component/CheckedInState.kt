package church.life.app.checkin.view.component

/**
 * Private to this file and limited to two states, Initial and Final.
 */
private sealed class CheckedInState {
    data object Initial : CheckedInState()
    data object Final : CheckedInState()
}
