/*
 * Builds the onboarding flow as a Compose navigation graph: one host composable registers a
 * destination for each onboarding step, and private helpers each bind one route to its screen root
 * and its slide animations. All navigation decisions go through the shared OnboardingNavigator.
 * Its NavController backs the host, and its methods choose the next step, report whether a step is
 * last, supply tracking metadata and handle closing or going back. Every forward callback names
 * its own OnboardingScreen explicitly, so the navigator works out the next route from that screen
 * rather than from the back stack. All slide animations share one 300 ms tween.
 */
package church.life.app.milestones.onboarding.common.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import church.life.app.milestones.onboarding.autoCheckIn.intro.AutoCheckInOnboardingIntroRoot
import church.life.app.milestones.onboarding.common.screen.allowBackgroundLocation.AllowBackgroundLocationRoot
import church.life.app.milestones.onboarding.common.screen.allowBluetooth.AllowBluetoothRoot
import church.life.app.milestones.onboarding.common.screen.allowLocation.AllowLocationRoot
import church.life.app.milestones.onboarding.common.screen.allowNearbyDevices.AllowNearbyDevicesRoot
import church.life.app.milestones.onboarding.common.screen.allowNotification.AllowNotificationRoot
import church.life.app.milestones.onboarding.milestones.intro.MilestonesOnboardingIntroRoot
import church.life.app.milestones.onboarding.milestones.success.MilestonesSuccessRoot
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * Hosts the whole onboarding flow, starting at startOnboardingScreen. Steps before that screen
 * stay in the graph but are never shown unless the navigator routes to them.
 * triggerConfettiAnimation defaults to a no-op, so callers without a confetti overlay can leave it
 * out.
 */
@Composable
fun OnboardingNavHost(
  navigator: OnboardingNavigator,
  startOnboardingScreen: OnboardingScreen,
  triggerConfettiAnimation: () -> Unit = {},
) {
  // The graph's start destination and every destination route come from OnboardingScreen.route
  // values. A start screen whose route is not registered below would make the host fail to resolve
  // its start destination.
  NavHost(
    navController = navigator.navController,
    startDestination = startOnboardingScreen.route,
    modifier = Modifier
      .fillMaxSize()
      .background(LifeChurchTheme.colors.canvas.secondary),
  ) {
    // Each forward callback passes its own screen constant to
    // navigateToNextScreenFromCurrentScreen. When copying a block for a new step, update that
    // constant together with the route, or the navigator will compute the next step from the wrong
    // screen.
    milestonesOnboardingIntroScreenGraph(
      builder = this,
      onCloseClick = navigator.onClose,
      onMilestonesEnrolled = {
        navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.MilestonesIntro)
      },
      trackingScreen = navigator.getTrackingScreen(OnboardingScreen.MilestonesIntro),
    )

    // The intro steps close the flow through navigator.onClose rather than popping, because they
    // are entry points with nothing earlier to return to.
    autoCheckInOnboardingIntroScreenGraph(
      builder = this,
      onCloseClick = navigator.onClose,
      onNext = { navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.AutoCheckInIntro) },
      trackingScreen = navigator.getTrackingScreen(OnboardingScreen.AutoCheckInIntro),
    )

    // Permission steps go back with popBackStack, which replays the pop transitions defined in
    // their helpers: the current screen slides out to the right and the previous one slides in
    // from the right.
    allowNotificationsScreenGraph(
      builder = this,
      onBackClick = navigator::popBackStack,
      onNext = { navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.AllowNotifications) },
      trackingScreen = navigator.getTrackingScreen(OnboardingScreen.AllowNotifications),
    )

    allowLocationPermissionScreenGraph(
      builder = this,
      onBackClick = navigator::popBackStack,
      onNext = { navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.AllowLocation) },
      trackingScreen = navigator.getTrackingScreen(OnboardingScreen.AllowLocation),
    )

    allowBackgroundLocationPermissionScreenGraph(
      builder = this,
      onBackClick = navigator::popBackStack,
      onNext = { navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.AllowBackgroundLocation) },
      trackingScreen = navigator.getTrackingScreen(OnboardingScreen.AllowBackgroundLocation),
    )

    // The screen is held in a local so that isLastScreen and getTrackingScreen query the same
    // constant. isLastScreen is evaluated while the graph is built and handed to the destination
    // as a plain Boolean, not re-queried on every navigation.
    val allowNearbyDevicesOnboardingScreen = OnboardingScreen.AllowNearbyDevices
    allowNearbyDevicesScreenGraph(
      builder = this,
      isLastScreen = navigator.isLastScreen(allowNearbyDevicesOnboardingScreen),
      onBackClick = navigator::popBackStack,
      onNext = { navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.AllowNearbyDevices) },
      trackingScreen = navigator.getTrackingScreen(allowNearbyDevicesOnboardingScreen),
    )

    // Bluetooth, like nearby devices, can end the flow, so the screen receives isLastScreen to
    // adapt its final action.
    val allowBluetoothOnboardingScreen = OnboardingScreen.AllowBluetooth
    allowBluetoothScreenGraph(
      builder = this,
      isLastScreen = navigator.isLastScreen(allowBluetoothOnboardingScreen),
      onBackClick = navigator::popBackStack,
      onNext = { navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.AllowBluetooth) },
      trackingScreen = navigator.getTrackingScreen(allowBluetoothOnboardingScreen),
    )

    // The success screen can close the flow and can also advance. It receives the host's confetti
    // trigger unchanged, so the caller decides where the animation runs.
    milestonesSuccessScreenGraph(
      builder = this,
      onCloseClick = navigator.onClose,
      triggerConfettiAnimation = triggerConfettiAnimation,
      onNext = { navigator.navigateToNextScreenFromCurrentScreen(OnboardingScreen.MilestonesSuccess) },
      trackingScreen = navigator.getTrackingScreen(OnboardingScreen.MilestonesSuccess),
    )
  }
}

/**
 * Declares only exit and pop-enter slides. There is no enterTransition because an intro is a start
 * destination, and a missing transition falls back to the NavHost's default.
 */
private fun milestonesOnboardingIntroScreenGraph(
  builder: NavGraphBuilder,
  onCloseClick: () -> Unit,
  onMilestonesEnrolled: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  // Going forward, the intro slides out to the left. When the user pops back to it, it slides in
  // from the right, which mirrors the permission screens' pop-exit so both sides move in the same
  // direction.
  builder.composable(
    route = OnboardingScreen.MilestonesIntro.route,
    exitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
  ) {
    MilestonesOnboardingIntroRoot(
      onCloseClick = onCloseClick,
      onMilestonesEnrolled = onMilestonesEnrolled,
      screen = trackingScreen,
    )
  }
}

/**
 * Mirrors the milestones intro registration: the same two transitions, with close and next
 * callbacks and no back callback.
 */
private fun autoCheckInOnboardingIntroScreenGraph(
  builder: NavGraphBuilder,
  onCloseClick: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  builder.composable(
    route = OnboardingScreen.AutoCheckInIntro.route,
    exitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
  ) {
    AutoCheckInOnboardingIntroRoot(
      onCloseClick = onCloseClick,
      onNext = onNext,
      screen = trackingScreen,
    )
  }
}

/**
 * Registers all four transitions. Forward navigation moves content leftward (enter from the right
 * edge, exit off the left), and popping reverses it, so the flow reads like a horizontal pager.
 */
private fun allowNotificationsScreenGraph(
  builder: NavGraphBuilder,
  onBackClick: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  builder.composable(
    route = OnboardingScreen.AllowNotifications.route,
    enterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    exitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
    popExitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
  ) {
    // trackingScreen may be null when the navigator has no tracking entry for this step. It is
    // forwarded unchanged and the screen root handles the null case.
    AllowNotificationRoot(onNext = onNext, onBackClick = onBackClick, screen = trackingScreen)
  }
}

/**
 * Same transition set and callback shape as the notifications step, bound to the location route.
 */
private fun allowLocationPermissionScreenGraph(
  builder: NavGraphBuilder,
  onBackClick: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  builder.composable(
    route = OnboardingScreen.AllowLocation.route,
    enterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    exitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
    popExitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
  ) {
    AllowLocationRoot(onNext = onNext, onBackClick = onBackClick, screen = trackingScreen)
  }
}

/**
 * Same transition set and callback shape as the notifications step, bound to the background
 * location route.
 */
private fun allowBackgroundLocationPermissionScreenGraph(
  builder: NavGraphBuilder,
  onBackClick: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  builder.composable(
    route = OnboardingScreen.AllowBackgroundLocation.route,
    enterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    exitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
    popExitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
  ) {
    AllowBackgroundLocationRoot(onNext = onNext, onBackClick = onBackClick, screen = trackingScreen)
  }
}

/**
 * Adds isLastScreen to the usual permission-step parameters, because this step may end the flow
 * depending on the navigator's configuration.
 */
private fun allowNearbyDevicesScreenGraph(
  builder: NavGraphBuilder,
  isLastScreen: Boolean,
  onBackClick: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  builder.composable(
    route = OnboardingScreen.AllowNearbyDevices.route,
    enterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    exitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
    popExitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
  ) {
    // The root names the flag isDone. It receives the same isLastScreen value computed in
    // OnboardingNavHost.
    AllowNearbyDevicesRoot(
      onNext = onNext,
      onBackClick = onBackClick,
      isDone = isLastScreen,
      screen = trackingScreen,
    )
  }
}

/**
 * Same shape as the nearby devices helper, but the root's parameter keeps the name isLastScreen.
 */
private fun allowBluetoothScreenGraph(
  builder: NavGraphBuilder,
  isLastScreen: Boolean,
  onBackClick: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  builder.composable(
    route = OnboardingScreen.AllowBluetooth.route,
    enterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    exitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
    popExitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = onboardingAnimationSpec)
    },
  ) {
    AllowBluetoothRoot(
      onNext = onNext,
      onBackClick = onBackClick,
      screen = trackingScreen,
      isLastScreen = isLastScreen,
    )
  }
}

/**
 * Defines only an enter slide from the right. Exit and pop transitions fall back to the NavHost
 * defaults, so leaving the success screen does not slide like the earlier steps.
 */
private fun milestonesSuccessScreenGraph(
  builder: NavGraphBuilder,
  onCloseClick: () -> Unit,
  triggerConfettiAnimation: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  builder.composable(
    route = OnboardingScreen.MilestonesSuccess.route,
    enterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = onboardingAnimationSpec)
    },
  ) {
    // Confetti and navigation are separate callbacks, so the screen root decides when the
    // animation fires relative to moving on.
    MilestonesSuccessRoot(
      onCloseClick = onCloseClick,
      triggerConfettiAnimation = triggerConfettiAnimation,
      onNext = onNext,
      screen = trackingScreen,
    )
  }
}

/**
 * Shared by every slide above so all steps animate over the same 300 ms. The spec is typed for
 * IntOffset because slideIntoContainer and slideOutOfContainer animate pixel offsets.
 */
private val onboardingAnimationSpec: FiniteAnimationSpec<IntOffset> = tween(durationMillis = 300)
