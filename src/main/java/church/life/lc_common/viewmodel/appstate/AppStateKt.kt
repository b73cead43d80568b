/*
 * Builds the starting app state, loading persisted defaults.
 */
package church.life.lc_common.viewmodel.appstate

fun initialAppState(): AppState {
    return AppState()
}
