package church.life.lccommon.viewmodel.appstate

/**
 * The screens of the Fragment giving flow, which opens on an intro. This is separate from
 * GivingBreadcrumb, and the names differ, e.g. PROCESSING versus SUBMITTING.
 */
enum class GivingScreen {
    INTRO,
    FORM,
    SCHEDULE,
    PROCESSING,
    RESULT,
}

// Order sets priority: the intro comes first until it is dismissed, then a result wins over
// processing, and processing wins over scheduling.
val GivingState.currentScreen: GivingScreen
    get() = when {
        !isIntroDismissed -> GivingScreen.INTRO
        hasResult -> GivingScreen.RESULT
        isProcessing -> GivingScreen.PROCESSING
        isScheduling -> GivingScreen.SCHEDULE
        else -> GivingScreen.FORM
    }
