package church.life.app.milestones.onboarding.milestones.success

/**
 * Each state is a single data object, whose toString gives its name.
 */
internal sealed class MilestonesSuccessAnimationState {
    data object Default : MilestonesSuccessAnimationState()
    data object ShowAttendanceNumber : MilestonesSuccessAnimationState()
    data object AnimateAttendanceNumberUp : MilestonesSuccessAnimationState()
    data object ShowContent : MilestonesSuccessAnimationState()
    data object ShowDoneButton : MilestonesSuccessAnimationState()
}
