/*
 * Holds only a tag string, defaulting to NextStep, for next-step state.
 */
package church.life.lccommon.viewmodel.appstate

data class NextStepState(
    val tag: String = "NextStep"
)
