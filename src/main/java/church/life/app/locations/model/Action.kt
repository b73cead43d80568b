/*
 * Pairs a chip label with one of four fixed action kinds. As a data class, it compares by both
 * fields.
 */
package church.life.app.locations.model

/**
 * One of the action chips of the older my-campus screen: what a tap does, and its label.
 */
data class Action(
    val type: ActionType,
    val text: String
) {
    enum class ActionType {
        LEARN_MORE,
        LOCATION_INFO,
        ATTEND_ONLINE,
        WEEKLY_GUIDE
    }
}
