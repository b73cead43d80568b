/*
 * Hosts the app's main Compose UI and its startup work. On creation it starts the splash fade-out
 * and app-wide services, then reads launch extras that pick the first destination and whether the
 * attendance sheet starts open. After setting the content it either sends the user to onboarding
 * or checks whether to show the auto check-in paused dialog. MainScreen creates one navigation
 * controller, one drawer state and one attendance sheet state and passes them down, so the tab
 * bar, the navigation graph's callbacks and the drawer all act on the same objects.
 */
package church.life.app.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import church.life.app.R
import church.life.app.checkin.view.modal.AttendanceModal
import church.life.app.common.Keyboard
import church.life.app.common.keyboardAsState
import church.life.app.infoWallMenu.view.InfoWallMenuView
import church.life.app.intents.Intents
import church.life.app.presentation.navigation.BottomNavItem
import church.life.app.presentation.navigation.MainNavGraph
import church.life.app.presentation.navigation.Screen
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AutoCheckInUtil
import church.life.app.util.BrazeContentCardsUtil
import church.life.app.util.NotificationUtil
import church.life.app.util.PaymentsUtil
import church.life.app.util.RemoteConfigUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.shouldPresentLocationOnboarding
import com.newrelic.agent.android.NewRelic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry activity whose content is MainScreen; the composables below are members so they can be
 * called from setContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
class MainActivity : BaseAppCompatActivity() {

    /**
     * Draws one bar item per list entry and reports taps through onItemClick; it does not navigate
     * by itself, so the caller decides whether a tap changes the route.
     */
    @Composable
    private fun BottomNavigationBar(
        list: List<BottomNavItem>,
        navController: NavHostController,
        modifier: Modifier = Modifier,
        onItemClick: (BottomNavItem) -> Unit
    ) {
        LifeChurchTheme {
            val backstackEntry = navController.currentBackStackEntryAsState()
            Column {
                NavigationBar(
                    modifier = modifier
                        .height(56.dp),
                    containerColor = LifeChurchTheme.colors.canvas.primary,
                    contentColor = Color.Transparent
                ) {
                    // backstackEntry is observed state, so selection is recomputed on each
                    // destination change; a tab is selected only when its route equals the current
                    // route exactly, so on a screen outside the five tab routes no tab is
                    // highlighted.
                    list.forEach { item ->
                        val selected = item.route == backstackEntry.value?.destination?.route
                        // The localized item name serves as the test tag, the icon's content
                        // description and the visible label.
                        NavigationBarItem(
                            modifier = Modifier.testTag(item.name),
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = LifeChurchTheme.colors.icons.primary,
                                unselectedIconColor = LifeChurchTheme.colors.icons.secondary,
                                selectedTextColor = LifeChurchTheme.colors.icons.primary,
                                unselectedTextColor = LifeChurchTheme.colors.icons.secondary,
                                indicatorColor = Color.Transparent
                            ),
                            selected = selected,
                            onClick = {
                                onItemClick(item)
                            },
                            icon = {
                                Column(
                                    modifier = Modifier,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Icon(painter = item.painter, contentDescription = item.name)

                                    Text(
                                        text = item.name,
                                        textAlign = TextAlign.Center,
                                        style = LifeChurchTheme.typography.caption2
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Both parameters only seed state on first composition: startDestination goes to the
     * navigation graph and showAttendanceModal picks the sheet's initial value.
     */
    @Composable
    fun MainScreen(
        startDestination: String = Screen.Home.route,
        showAttendanceModal: Boolean = false
    ) {
        val navController = rememberNavController()
        val coroutineScope = rememberCoroutineScope()
        val backStackEntry by navController.currentBackStackEntryAsState()
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val density = LocalDensity.current
        // Remembered without keys, so a later change to showAttendanceModal or density does not
        // rebuild the sheet; skipping the partial state means expand() opens it fully.
        val attendanceSheetState = remember {
            SheetState(
                skipPartiallyExpanded = true,
                density = density,
                initialValue = if (showAttendanceModal) SheetValue.Expanded else SheetValue.Hidden
            )
        }
        // True on every route other than Home, and also while the back stack entry is still null,
        // so drawer swipes work only once Home is showing.
        val navigationIsBlocking = backStackEntry?.destination?.route != Screen.Home.route

        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                DrawerContent(drawerState = drawerState, coroutineScope = coroutineScope)
            },
            gesturesEnabled = navigationIsBlocking.not()
        ) {
            ScreenContent(
                startDestination = startDestination,
                navController = navController,
                coroutineScope = coroutineScope,
                drawerState = drawerState,
                attendanceSheetState = attendanceSheetState
            )
        }

        // The sheet state is shared with the screen content, whose attendance status opens it; the
        // sheet's Down button closes it.
        AttendanceModal(attendanceSheetState, onCloseClick = {
            coroutineScope.launch { attendanceSheetState.hide() }
        })
    }

    /**
     * Wraps the navigation graph in a Scaffold with the tab bar and connects the graph's Home
     * callbacks to the drawer, the attendance sheet and the message inbox.
     */
    @Composable
    private fun ScreenContent(
        startDestination: String,
        navController: NavHostController,
        coroutineScope: CoroutineScope,
        drawerState: DrawerState,
        attendanceSheetState: SheetState
    ) {
        val keyboardState by keyboardAsState()

        // The tab bar is left out of the Scaffold while the keyboard is open, so the content
        // padding shrinks and the bar does not ride above the keyboard.
        Scaffold(
            bottomBar = {
                if (keyboardState == Keyboard.Closed) {
                    BottomNavigationBar(
                        list = listOf(
                            BottomNavItem(
                                name = stringResource(id = R.string.tab_home),
                                route = Screen.Home.route,
                                painter = painterResource(id = R.drawable.ic_tab_home)
                            ),
                            BottomNavItem(
                                name = stringResource(id = R.string.tab_media),
                                route = Screen.Media.route,
                                painter = painterResource(id = R.drawable.ic_tab_media)
                            ),
                            BottomNavItem(
                                name = stringResource(id = R.string.tab_life_groups),
                                route = Screen.LifeGroups.route,
                                painter = painterResource(id = R.drawable.ic_tab_lifegroups)
                            ),
                            BottomNavItem(
                                name = stringResource(id = R.string.tab_serving),
                                route = Screen.Serving.route,
                                painter = painterResource(id = R.drawable.ic_tab_serving)
                            ),
                            BottomNavItem(
                                name = stringResource(id = R.string.tab_giving),
                                route = Screen.Giving.route,
                                painter = painterResource(id = R.drawable.ic_tab_giving)
                            )
                        ),
                        navController = navController
                    ) { clickedItem ->

                        val currentItem = clickedItem.route == navController.currentBackStackEntry?.destination?.route

                        // The route is read from the controller at tap time; tapping the tab
                        // already shown does nothing and records no tracking event.
                        if (!currentItem) {
                            navController.navigate(
                                route = clickedItem.route,
                            ) {
                                // Popping back to Home without removing it means that, when Home
                                // is on the back stack, switching tabs replaces the previous tab:
                                // for example Home → Media, then a tap on Serving leaves Home →
                                // Serving, and Back returns to Home.
                                popUpTo(Screen.Home.route)
                                // Prevents a second copy of the destination when it is already on
                                // top.
                                launchSingleTop = true
                            }
                            // Recorded only after a real tab change, with the tab's localized name
                            // as the value.
                            TrackingUtil.trackButtonAction(
                                TrackingComponent.TAB,
                                TrackingAction.CHANGED,
                                null,
                                clickedItem.name
                            )
                        }
                    }
                }
            }
        ) { contentPadding ->
            val context = LocalContext.current
            Box(
                modifier = Modifier.padding(
                    paddingValues = contentPadding
                )
            ) {
                // Each callback runs its UI action in the shared coroutine scope and then logs a
                // Home tap; drawer and sheet animations are suspend calls, so they must be
                // launched rather than called directly.
                MainNavGraph(
                    navController = navController,
                    startDestination = startDestination,
                    onInfoWallMenuClick = {
                        coroutineScope.launch { drawerState.open() }
                        TrackingUtil.trackButtonTap(
                            screen = TrackingScreen.HOME,
                            label = "Info Wall Menu"
                        )
                    },
                    onAttendanceStatusClick = {
                        coroutineScope.launch { attendanceSheetState.expand() }
                        TrackingUtil.trackButtonTap(
                            screen = TrackingScreen.HOME,
                            label = "Check In Total"
                        )
                    },
                    onMessageInboxClick = {
                        Intents.startActivity(context, Intents.toMessageInbox(context))
                        TrackingUtil.trackButtonTap(
                            screen = TrackingScreen.HOME,
                            label = "Message Inbox"
                        )
                    }
                )
            }
        }
    }

    /**
     * Shows the info wall menu inside the drawer sheet; its back action closes the same drawer
     * state that MainScreen owns.
     */
    @Composable
    private fun DrawerContent(
        drawerState: DrawerState,
        coroutineScope: CoroutineScope
    ) {
        val context = LocalContext.current
        val isDrawerOpen = drawerState.isOpen

        // Keyed on the open flag, so the effect restarts on each open or close, and a screen view
        // is logged only when the drawer has just become open.
        LaunchedEffect(isDrawerOpen) {
            if (isDrawerOpen) {
                TrackingUtil.trackScreenView(
                    screen = TrackingScreen.INFO_WALL_MENU,
                    screenClass = context::class.java.simpleName
                )
            }
        }

        ModalDrawerSheet(
            modifier = Modifier.statusBarsPadding()
        ) {
            InfoWallMenuView(
                onBackClick = {
                    coroutineScope.launch {
                        drawerState.close()
                    }
                }
            )
        }
    }

    /**
     * Fades the system splash view to transparent instead of letting it disappear at once.
     */
    private fun handleSplashScreen() {
        installSplashScreen().setOnExitAnimationListener { splashScreenView ->
            val splashScreenObjectAnimator = ObjectAnimator.ofFloat(
                splashScreenView.view,
                View.ALPHA,
                0f
            )

            splashScreenObjectAnimator.interpolator = LinearInterpolator()
            // Linear fade from the current alpha to 0 over 500 ms.
            splashScreenObjectAnimator.duration = 500L

            splashScreenObjectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // The splash view is removed only after the fade finishes, so it stays on top
                    // while fading.
                    splashScreenView.remove()
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            splashScreenObjectAnimator.start()
        }
    }

    @Preview
    @Composable
    fun MainScreenPreview() {
        LifeChurchTheme {
            MainScreen()
        }
    }

    // region Activity Callbacks

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first; then the payments helper receives every result
        // and decides by request code whether it is its own.
        super.onActivityResult(requestCode, resultCode, data)

        PaymentsUtil.handleActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the AndroidX splash screen
        // library requires, so the exit listener is in place before the first frame.
        handleSplashScreen()

        super.onCreate(savedInstanceState)

        NewRelic.withApplicationToken("NEW_RELIC_APP_TOKEN_PLACEHOLDER").start(applicationContext)

        RemoteConfigUtil.update()

        BrazeContentCardsUtil.update(this)
        AppViewModel.updateGooglePayAvailability(this)

        NotificationUtil.requestNotificationPermission(this)

        // Without extras the start is Home; if extras exist but lack the key, getString gives null
        // and the elvis operator still falls back to Home.
        val startDestination = intent.extras?.getString("start_destination") ?: Screen.Home.route
        // A missing key yields false either way, so the sheet starts hidden unless the launching
        // intent asks for it.
        val showAttendanceModal = intent.extras?.getBoolean("show_check_in_modal") ?: false

        setContent {
            LifeChurchTheme {
                MainScreen(
                    startDestination = startDestination,
                    showAttendanceModal = showAttendanceModal
                )
            }
        }

        val preventOnboarding = intent.extras?.getBoolean("prevent_onboarding") ?: false
        val shouldPresentLocationOnboarding = AppViewModel.model.stateFlow.value.shouldPresentLocationOnboarding

        // Onboarding is launched only when the extra is false and the app state asks for location
        // onboarding; for example, prevent_onboarding=false with onboarding due starts the
        // onboarding activity and skips the dialog, while any other pair shows the dialog check
        // and returns.
        if (preventOnboarding || !shouldPresentLocationOnboarding) {
            AutoCheckInUtil.showAutoCheckInPausedDialogIfNeeded(
                context = this,
                screen = TrackingScreen.HOME
            )
            return
        }

        // Started after setContent, so the main screen already exists beneath onboarding when the
        // user comes back.
        Intents.startActivity(this, Intents.toOnboarding(this))
    }

    /** The older feed's weekly guide card opens the weekly guide. */
    fun showWeeklyGuide() {
        Intents.startActivity(this, Intents.toWeeklyGuideActivity(this))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the update(this) call in onCreate and releases what the content cards helper
        // holds for this activity.
        BrazeContentCardsUtil.destroy(this)
    }

    // endregion
}
