/*
 * Closed set of three singleton entries, so a `when` over them needs no else branch.
 */
package church.life.app.milestones.onboarding.autoCheckIn.intro

sealed class AutoCheckInFAQItem {

    data object DataUse : AutoCheckInFAQItem()

    data object ChangeMyMind : AutoCheckInFAQItem()

    data object HowAttendanceTrack : AutoCheckInFAQItem()
}
