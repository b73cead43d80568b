/*
 * Fixed route strings for each screen; NavHost composable entries match destinations by these
 * exact values.
 */
package church.life.app.presentation.navigation

/**
 * Each route must stay unique, or two destinations would collide.
 */
sealed class Screen(val route: String) {
    object Home : Screen("home_screen")
    object Media: Screen("media_screen")
    object Serving : Screen("serving_screen")
    object QuickSignUpSelectTeam : Screen("quick_sign_up_select_team_screen")
    object QuickSignUpConfirmInfo : Screen("quick_sign_up_confirm_info_screen")
    object QuickSignUpResult : Screen("quick_sign_up_result_screen")
    object LifeGroups : Screen("life_groups_screen")
    object Giving : Screen("giving_screen")
}
