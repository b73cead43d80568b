/*
 * The display modes the timeline section crossfades between: list, skeleton or error.
 */
package church.life.app.serving.view.composable

sealed class ServingTimelineState{
    data object Default: ServingTimelineState()

    data object Loading: ServingTimelineState()

    data object Error: ServingTimelineState()
}
