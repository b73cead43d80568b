package church.life.app.checkin.view.component

/**
 * Limited to two states, Initial and Final.
 */
internal sealed class CheckedInState {
    data object Initial : CheckedInState()
    data object Final : CheckedInState()
}
