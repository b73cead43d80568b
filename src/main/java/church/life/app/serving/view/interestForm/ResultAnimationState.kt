/*
 * Names three result screen states; sealed, so a when over them can be exhaustive.
 */
package church.life.app.serving.view.interestForm

sealed class ResultAnimationState {
    data object Loading : ResultAnimationState()
    data object ShowSuccessIcon : ResultAnimationState()
    data object ShowSuccessText : ResultAnimationState()
}
