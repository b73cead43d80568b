/*
 * Runs a three-screen quick sign-up flow in Compose Navigation: confirm info, then select team,
 * then a result screen. The caller supplies the controller, the start route and the exit callback,
 * and the host wires each screen's callbacks to navigation calls on that controller. Forward moves
 * slide toward the start edge and back moves slide toward the end edge, all using one shared 300
 * ms spec. While the host is in composition, it sends sign-up appear and disappear events to the
 * shared app model.
 */
package church.life.app.serving.view.interestForm.navigation

import android.app.Activity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import church.life.app.presentation.navigation.Screen
import church.life.app.serving.view.interestForm.QuickSignUpConfirmInfoRoot
import church.life.app.serving.view.interestForm.QuickSignUpResultRoot
import church.life.app.serving.view.interestForm.QuickSignUpSelectTeamRoot
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.PrivacyUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onSignUpAppear
import church.life.lccommon.viewmodel.events.onSignUpDisappear
import kotlinx.coroutines.launch

@Composable
fun QuickSignUpNavHost(
    navController: NavHostController,
    startDestination: String,
    onBackClick: () -> Unit
) {
    // Kept for the privacy check below; the Activity cast gives null when this context is not an
    // Activity.
    val applicationContext = LocalContext.current
    // Create a CoroutineScope bound to the composition
    val coroutineScope = rememberCoroutineScope()
    // DisposableEffect to manage lifecycle events
    DisposableEffect(true) {
        // Trigger event on launch
        coroutineScope.launch {
            // Runs in the composition-bound scope, so this call is cancelled if the host leaves
            // composition before it finishes.
            AppViewModel.model.onSignUpAppear(null) // Trigger on launch
        }

        // Trigger event on dispose
        onDispose {
            // Sent directly rather than launched, because the composition scope is being cancelled
            // at this point.
            AppViewModel.model.onSignUpDisappear() // Trigger on dispose
        }
    }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier
            .fillMaxSize()
            .background(
                LifeChurchTheme.colors.canvas.secondary
            ),
    ) {
        // Back from the first screen leaves the flow through the caller's callback instead of
        // popping inside this graph.
        quickSignUpConfirmInfoGraph(
            onBackClick = onBackClick,
            onNextClick = {
                navController.navigate(Screen.QuickSignUpSelectTeam.route)
            }
        )
        quickSignUpSelectTeamGraph(
            onBackClick = {
                navController.popBackStack()
            },
            onFormSubmitted = {
                PrivacyUtil.executeAfterPrivacyCheck(applicationContext as? Activity) {
                    // Navigation to the result screen happens only if the privacy check runs this
                    // block.
                    navController.navigate(Screen.QuickSignUpResult.route) {
                        // Removes the form screens so that back from the result cannot reopen a
                        // submitted form; a flow begun at confirm info turns the stack
                        // [ConfirmInfo, SelectTeam] into [Result].
                        popUpTo(Screen.QuickSignUpConfirmInfo.route) {
                            this.inclusive = true
                        }
                    }
                }
            }
        )
        quickSignUpResultGraph(
            onBackClick = onBackClick
        )
    }
}


/**
 * Shared by every slide, so forward and back moves run at the same speed.
 */
val quickSignUpAnimationSpec = tween<IntOffset>(durationMillis = 300)

fun NavGraphBuilder.quickSignUpConfirmInfoGraph(
    onBackClick: () -> Unit,
    onNextClick: () -> Unit
) {
    // Sets only exit and pop-enter transitions, because this screen is left only by moving forward
    // and is returned to only by popping.
    composable(
        route = Screen.QuickSignUpConfirmInfo.route,
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = quickSignUpAnimationSpec,
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = quickSignUpAnimationSpec,
            )
        }
    ) { quickSignUpConfirmInfoBackStackEntry ->
        QuickSignUpConfirmInfoRoot(onBackClick, onNextClick)
    }
}

fun NavGraphBuilder.quickSignUpSelectTeamGraph(
    onBackClick: () -> Unit,
    onFormSubmitted: () -> Unit
) {
    // Sets all four transitions because this middle screen is both entered and left in each
    // direction.
    composable(
        route = Screen.QuickSignUpSelectTeam.route,
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = quickSignUpAnimationSpec,
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = quickSignUpAnimationSpec,
            )
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = quickSignUpAnimationSpec,
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = quickSignUpAnimationSpec
            )
        }
    ) { quickSignUpSelectTeamBackStackEntry ->
        QuickSignUpSelectTeamRoot(onBackClick, onFormSubmitted)
    }
}

fun NavGraphBuilder.quickSignUpResultGraph(
    onBackClick: () -> Unit
) {
    // Sets only an enter slide, because the result screen is reached moving forward and is left
    // through onBackClick.
    composable(
        route = Screen.QuickSignUpResult.route,
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = quickSignUpAnimationSpec,
            )
        },
    ) { quickSignUpResultBackStackEntry ->
        QuickSignUpResultRoot(
            onBackClick = onBackClick
        )
    }
}
