/*
 * Lists the app screens where content cards can be placed, each paired with the fixed string
 * identifier passed to its constructor.
 */
package church.life.lccommon.model

enum class BrazeContentCardsLocation(val value: String) {
    MORE_FROM_LIFE_CHURCH("more_from_life_church"),
    GIVING_RESULT("giving_confirmation_screen"),
    GIVING_MENU_BOTTOM("giving_menu-resources_bottom"),
    GIVING_MENU_RESOURCES("giving_menu_resources"),
    PUSH_NOTIFICATIONS_BOTTOM("push_notifications-bottom"),
    MESSAGE_INBOX("inbox-notifications");

    companion object{
        /**
         * A compile-time constant on the companion, so it is read without naming any single
         * location.
         */
        const val KEY = "app_locations"
    }
}
