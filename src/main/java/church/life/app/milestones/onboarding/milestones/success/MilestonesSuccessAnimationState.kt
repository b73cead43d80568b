package church.life.app.milestones.onboarding.milestones.success

/**
 * Private to this file. Each state is a single data object, whose toString gives its name.
 */
private sealed class MilestonesSuccessAnimationState {
    data object Default : MilestonesSuccessAnimationState()
    data object ShowAttendanceNumber : MilestonesSuccessAnimationState()
    data object AnimateAttendanceNumberUp : MilestonesSuccessAnimationState()
    data object ShowContent : MilestonesSuccessAnimationState()
    data object ShowDoneButton : MilestonesSuccessAnimationState()
}
