/*
 * Builds the app's navigation host, mapping each Screen route to the view shown for it and
 * starting on Home unless told otherwise. One BrazeContentCardsViewModel is created before the
 * NavHost and handed to both the Home and Giving destinations, so both read the same content-card
 * state. The three click callbacks are not used here; they pass straight through to HomeView.
 */
package church.life.app.presentation.navigation

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.giving.view.GivingView
import church.life.app.home.view.HomeView
import church.life.app.lifegroups.view.LifeGroupsRoot
import church.life.app.media.view.MediaView
import church.life.app.serving.view.startServing.ServingContainerView
import church.life.app.theme.LifeChurchTheme
import com.braze.Braze

@Composable
fun MainNavGraph(
    navController: NavHostController,
    startDestination: String = Screen.Home.route,
    onInfoWallMenuClick: () -> Unit,
    onAttendanceStatusClick: () -> Unit,
    onMessageInboxClick: () -> Unit
) {
    val context = LocalContext.current
    val braze = Braze.getInstance(context)
    // Created outside the NavHost, so it is scoped to the caller's ViewModelStoreOwner rather than
    // to one destination. The factory runs only when no instance is stored yet, and later
    // recompositions get the cached one.
    val viewModel = viewModel<BrazeContentCardsViewModel>(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds BrazeContentCardsViewModel,
                // which holds only because this call asks for that type.
                return BrazeContentCardsViewModel(braze) as T
            }
        }
    )

    NavHost(
        modifier = Modifier.background(LifeChurchTheme.colors.canvas.secondary),
        navController = navController,
        startDestination = startDestination
    ) {
        composable(route = Screen.Home.route) {
            HomeView(viewModel = viewModel,
                onInfoWallMenuClick = onInfoWallMenuClick,
                onAttendanceStatusClick = onAttendanceStatusClick,
                onMessageInboxClick = onMessageInboxClick
            )
        }
        //--------------- Media Tab ---------------
        composable(Screen.Media.route) {
            MediaView()
        }
        //--------------- Life Groups Tab ---------------
        composable(Screen.LifeGroups.route) {
            LifeGroupsRoot(false)
        }
        //--------------- Serve Tab ---------------
        composable(Screen.Serving.route) {
            ServingContainerView(false)
        }
        //--------------- Giving Tab ---------------
        composable(Screen.Giving.route) {
            GivingView(
                contentCardsViewModel = viewModel
            )
        }
    }
}
