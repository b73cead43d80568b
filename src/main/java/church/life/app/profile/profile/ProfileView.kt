/*
 * Renders the profile screen as a Compose tree, driven by the shared app state that AppViewModel
 * exposes as a flow. ProfileView reads login, milestone enrolment, config flags and auth status
 * from that state. It then picks either an unauthorized message or the normal stack of header,
 * milestone counters, option cards and logout footer. Every tap is handed to a private top-level
 * handler, which opens an activity or URL through Intents and records a button tap under the
 * PROFILE tracking screen. Logging out goes through a confirmation dialog first, and only the
 * confirm button calls AccountUtil.logout.
 */
package church.life.app.profile.profile

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.profile.profile.viewmodel.ProfileViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.app.util.GeofenceUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.account.AuthState
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onConnectionsTap
import kotlinx.coroutines.launch

/**
 * Builds and shows a Material alert dialog with the logout title and warning message. The positive
 * button runs onConfirm. The negative button runs onCancel only when a caller supplied one, so by
 * default cancelling just dismisses the dialog.
 */
private fun showConfirmLogOutDialog(context: Context, onConfirm: () -> Unit, onCancel: (() -> Unit)? = null) {
    MaterialAlertDialogBuilder(context)
            .setTitle(R.string.logout_confirm)
            .setMessage(R.string.logout_warning)
            .setPositiveButton(R.string.logout) { _, _ -> onConfirm.invoke() }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel?.invoke() }
            .show()
}

/**
 * Profile View
 */
@Composable
fun ProfileView(viewModel: ProfileViewModel, onBackClick: () -> Unit = {}) {
    // Every value below is recomputed from appState on each recomposition, so the screen follows
    // login, logout and auth-state changes without any local state.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made while the screen is hidden are picked up when it returns.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

    val isLoggedIn = appState.account.isLoggedIn
    val isMilestonesEnabled = appState.milestones.hasEnrolled
    val shouldSimulateRockOutage = appState.config.bool(ConfigKey.simulate_rock_profile_outage)
    // When this is true, the whole list body is replaced by the unauthorized view and the Edit
    // button in the top bar is disabled.
    val isRockDown = appState.account.authState == AuthState.PROFILE_UNAVAILABLE
    val attendanceStreak = appState.milestones.streakData(StreakTypeGuid.ATTENDANCE)
    // Both counters become null when there is no attendance streak data. ProfileMilestones then
    // shows "-" in place of a number.
    val attendanceThisMonth = attendanceStreak?.engagementsThisMonth?.toString()
    val attendanceThisYear = attendanceStreak?.engagementsThisYear?.toString()
    // A missing user means the Connections card is hidden.
    val showConnections = appState.account.user?.showConnections ?: false
    val showDeveloperMenu = viewModel.showDeveloperMenu
    // True whenever the account has no user object. Only the developer menu card reads it, to
    // append a warning line to its description.
    val isUsingFallbackAuth0Info = appState.account.user == null

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, so the screen view is tracked once each time ProfileView enters composition
    // and not on every recomposition. The screen class is the runtime class name of the current
    // Context.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(screen = TrackingScreen.PROFILE, screenClass = context::class.java.simpleName)
    }

    // On each resume, milestonesAppearEffect is launched in the composition's coroutine scope.
    // That scope is cancelled when ProfileView leaves composition, so a pending call does not
    // outlive the screen.
    LifecycleHandler(lifecycleOwner, onResume = { coroutineScope.launch {
        milestonesAppearEffect()
    }})

    // The Edit action in the top bar and a tap on the header both route to onEditProfileClick, so
    // both open the same screen.
    Scaffold(
            modifier = Modifier,
            topBar = {
                ProfileTopAppBar(
                        isLoggedIn = isLoggedIn,
                        isEditButtonDisabled = isRockDown,
                        onEditClick = { onEditProfileClick(context) },
                        onBackClick = onBackClick
                )
            },
            containerColor = LifeChurchTheme.colors.canvas.secondary) { innerPadding ->
        LazyColumn(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(innerPadding)
                        .testTag("Profile Scroll View"),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole screen is one LazyColumn item. That is what gives the tooltip below access
            // to fillParentMaxHeight, which sizes it to the list's viewport height.
            item {
                // The unauthorized branch excludes everything else, including the log in button
                // and the option cards.
                if (isRockDown) {
                    AuthStateUnauthorizedView(
                            modifier = Modifier,
                            iconUrl = "https://cdn.example/gastly.jpg",
                            body = R.string.error_unauthorized_failure
                    )
                }
                else {
                    // This is a config-driven warning banner. While the flag is on, the login
                    // button in the header is also disabled.
                    if (shouldSimulateRockOutage) {
                        ToolTipView(
                                modifier = Modifier
                                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                                        .fillParentMaxHeight(),
                                style = ToolTipView.Style.DANGER,
                                title = stringResource(R.string.simulate_rock_profile_outage_feature_flag_title),
                                body = stringResource(R.string.simulate_rock_profile_outage_feature_flag_body)
                        )
                    }

                    // An empty email string is turned into null here, so ProfileHeader drops the
                    // email line instead of showing a blank one.
                    ProfileHeader(
                            isLoggedIn = isLoggedIn,
                            onLogInClick = { onLogInClick(context) },
                            onEditClick = { onEditProfileClick(context) },
                            name = appState.account.user?.fullName,
                            email = appState.account.user?.email?.takeIf { it.isNotEmpty() },
                            avatarUrl = appState.account.user?.avatarUrl,
                            isLoginButtonDisabled = shouldSimulateRockOutage
                    )

                    // Milestone counters appear only for users who have enrolled. The Milestones
                    // card in ProfileOptions is shown either way.
                    if (isMilestonesEnabled) {
                        ProfileMilestones(
                                attendanceThisMonth = attendanceThisMonth,
                                attendanceThisYear = attendanceThisYear,
                                onMilestonesClick = { onMilestonesClick(context) }
                        )
                    }

                    // The Connections handler is a suspend function, so it is launched in the
                    // composition scope. The other handlers run synchronously on the click.
                    ProfileOptions(
                            isLoggedIn = isLoggedIn,
                            showDeveloperMenu = showDeveloperMenu,
                            isUsingFallbackAuth0Info = isUsingFallbackAuth0Info,
                            showConnections = showConnections,
                            onDeveloperMenuClick = { onDeveloperMenuClick(context) },
                            onServingScheduleClick = { onServingScheduleClick(context) },
                            onConnectionsClick = { coroutineScope.launch { onConnectionsClick(context) } },
                            onMyGivingClick = { onMyGivingClick(context) },
                            onMilestonesClick = { onMilestonesClick(context) },
                            onMyMediaClick = { onMyMediaClick(context) },
                            onSupportClick = { onSupportClick(context) },
                            onAppSettingsClick = { onAppSettingsClick(context) }
                    )

                    // The footer with the logout button exists only for logged-in users.
                    if (isLoggedIn) {
                        ProfileFooter(
                                onLogOutClick = { onLogOutClick(context) }
                        )
                    }

                    // Adds bottom space after the last card so it does not sit flush against the
                    // bottom inset.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

@Composable
@Preview
private fun ProfileViewPreview() {
    LifeChurchTheme {
        // The preview builds a fresh ProfileViewModel, but the screen content still comes from the
        // shared AppViewModel state.
        ProfileView(ProfileViewModel())
    }
}

private fun onAppSettingsClick(context: Context) {
    Intents.startActivity(context, Intents.toAppSettings(context))
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "App Settings")
}

private fun onDeveloperMenuClick(context: Context) {
    Intents.startActivity(context, Intents.toDeveloperMenu(context))
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "Developer Menu")
}

internal fun onEditProfileClick(context: Context) {
    Intents.startActivity(context, Intents.toEditProfile(context))
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "Edit")
}

/**
 * Suspends until onConnectionsTap returns the link, then parses it and launches it. If the lookup
 * throws, no URL is opened and no tap is tracked.
 */
private suspend fun onConnectionsClick(context: Context) {
    val href = AppViewModel.model.onConnectionsTap()
    val uri = Uri.parse(href)
    Intents.launchUrl(context, uri, true)
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "Connections")
}

private fun onLogInClick(context: Context) {
    Intents.startActivity(context, Intents.toLoginOnboarding(context))
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "Log In")
}

/**
 * The activity cast is taken before the dialog opens. On confirm, logout always runs, but geofence
 * cleanup runs only when the Context is a FragmentActivity.
 */
private fun onLogOutClick(context: Context) {
    val activity = context as? FragmentActivity
    showConfirmLogOutDialog(context, {
        AccountUtil.logout()
        if (activity != null) {
            GeofenceUtil.handleLogOut(activity)
        }
    })
    // This tap is recorded when the dialog is shown, so it is counted whether the user confirms or
    // cancels.
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "Log Out")
}

private fun onMilestonesClick(context: Context) {
    Intents.startActivity(context, Intents.toEnhancedMilestones(context))
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "Milestones")
}

/**
 * The same PROFILE screen value goes both into the intent and into the tracking call, so the
 * giving screen knows where it was opened from.
 */
private fun onMyGivingClick(context: Context) {
    val screen = TrackingScreen.PROFILE
    Intents.startActivity(context, Intents.toMyGiving(context, screen.value))
    TrackingUtil.trackButtonTap(screen = screen, label = "My Giving")
}

private fun onServingScheduleClick(context: Context) {
    val activity = context as? FragmentActivity
    // With a non-activity Context this handler does nothing. Otherwise executeAfterLogin receives
    // the block that launches the schedule lookup.
    if (activity != null) {
        AccountUtil.executeAfterLogin(activity) {
            // The lookup suspends, so it runs in the activity's lifecycleScope and is cancelled if
            // the activity is destroyed before the schedule link arrives.
            activity.lifecycleScope.launch {
                servingScheduleTap(context)
            }
        }
    }
}

private fun onMyMediaClick(context: Context) {
    Intents.startActivity(context, Intents.toMyMedia(context))
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "My Media")
}

private fun onSupportClick(context: Context) {
    Intents.startActivity(context, Intents.toSupport(context))
    TrackingUtil.trackButtonTap(screen = TrackingScreen.PROFILE, label = "Support")
}

@Composable
fun ProfileFooter(
        onLogOutClick: () -> Unit
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    // The red tertiary button and the footnote below it are centered together, and the footnote
    // repeats the same warning text the confirmation dialog shows.
    Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LCButton(
                modifier = Modifier.testTag("Log Out Button"),
                text = stringResource(R.string.logout),
                style = LCButtonStyle(
                        style = LCButtonStyle.Style.Tertiary(colors.utility.errorRed)
                ),
                onClick = onLogOutClick
        )

        Text(
                text = stringResource(R.string.logout_warning),
                color = colors.text.secondary,
                style = typography.footnote,
                textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ProfileHeader(
        isLoggedIn: Boolean,
        isLoginButtonDisabled: Boolean,
        avatarUrl: String?,
        name: String?,
        email: String?,
        onLogInClick: () -> Unit,
        onEditClick: () -> Unit
) {
    // context is read once here and used to load the placeholder drawables below.
    val context = LocalContext.current
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The avatar, name and email form one tap target that opens Edit Profile, enabled only
        // when logged in. With indication set to null it shows no ripple.
        Column(
                modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = isLoggedIn,
                                onClick = onEditClick
                        ),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When logged out the request data is null, so Coil shows the fallback drawable and
            // never loads the stored avatar URL.
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                    .data(if (isLoggedIn) { avatarUrl } else { null })
            // Both drawables are tinted with the theme placeholder color. getDrawable can return
            // null, in which case the matching error, placeholder or fallback slot gets null.
            val avatarPlaceholder = ContextCompat.getDrawable(context, R.drawable.avatar_circle_placeholder)
                    ?.apply { setTint(LifeChurchTheme.colors.placeholder.toArgb()) }
            val loadingBackground = ContextCompat.getDrawable(context, R.drawable.bg_black_circle)
                    ?.apply { setTint(LifeChurchTheme.colors.placeholder.toArgb()) }
            // These calls change the builder itself, so they take effect even though their return
            // values are not chained. The placeholder circle shows while loading, and the avatar
            // placeholder shows on a failed load and when data is null.
            imageRequest.error(avatarPlaceholder)
            imageRequest.placeholder(loadingBackground)
            imageRequest.fallback(avatarPlaceholder)

            Image(
                    painter = rememberAsyncImagePainter(imageRequest.build()),
                    contentDescription = "Avatar",
                    modifier = Modifier
                            .size(100.dp)
                            .clip(CircleShape),
                    contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(8.dp))

            // A logged-in user with no name gets an empty title. A logged-out user sees the
            // logged-out string whatever name was passed.
            Text(
                    text = if (isLoggedIn) { name ?: "" } else { stringResource(R.string.profile_you_logged_out) },
                    textAlign = TextAlign.Center,
                    style = typography.title1,
                    color = colors.text.primary
            )

            // The 4dp spacer sits inside this check, so no gap is left when there is no email.
            if (email != null) {
                Spacer(modifier = Modifier.height(4.dp))

                Text(
                        text = email,
                        textAlign = TextAlign.Center,
                        style = typography.subhead,
                        color = colors.text.secondary
                )
            }
        }

        // Logged-out users get a large primary log in button below the header. It is disabled
        // while the outage simulation flag is on.
        if (!isLoggedIn) {
            Spacer(modifier = Modifier.height(8.dp))

            LCButton(
                    text = stringResource(R.string.log_in),
                    style = LCButtonStyle(
                            style = LCButtonStyle.Style.Primary(),
                            size = LCButtonStyle.Size.Large,
                            enabled = !isLoginButtonDisabled
                    ),
                    onClick = onLogInClick
            )
        }
    }
}

@Composable
private fun ProfileMilestones(
        attendanceThisMonth: String?,
        attendanceThisYear: String?,
        onMilestonesClick: () -> Unit
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    // The whole counter row opens Milestones. It has no enabled flag, so it reacts to taps
    // whenever it is shown.
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onMilestonesClick
                    ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // Each counter column has a minimum width of 94dp, so short values such as "3" and "12"
        // take the same width and the divider stays centered between them.
        Column(
                modifier = Modifier.widthIn(min = 94.dp),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                    text = attendanceThisMonth ?: "-",
                    style = typography.body.copy(fontWeight = FontWeight.Bold),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center
            )

            Text(
                    text = stringResource(R.string.check_in_attendance_this_month),
                    style = typography.footnote,
                    color = colors.text.secondary,
                    textAlign = TextAlign.Center
            )
        }

        // 24dp on each side plus the 1dp divider puts 49dp between the two counter columns.
        Spacer(modifier = Modifier.width(24.dp))

        // Vertical divider between the two counters
        Box(
                Modifier
                        .padding(bottom = 1.dp)
                        .size(width = 1.dp, height = 61.dp)
                        .background(colors.icons.secondary)
        )

        Spacer(modifier = Modifier.width(24.dp))

        Column(
                modifier = Modifier.widthIn(min = 94.dp),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                    text = attendanceThisYear ?: "-",
                    style = typography.body.copy(fontWeight = FontWeight.Bold),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center
            )

            Text(
                    text = stringResource(R.string.check_in_attendance_this_year),
                    style = typography.footnote,
                    color = colors.text.secondary,
                    textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun ProfileOptions(
        isLoggedIn: Boolean,
        showDeveloperMenu: Boolean,
        isUsingFallbackAuth0Info: Boolean,
        showConnections: Boolean,
        onDeveloperMenuClick: () -> Unit,
        onServingScheduleClick: () -> Unit,
        onConnectionsClick: () -> Unit,
        onMyGivingClick: () -> Unit,
        onMilestonesClick: () -> Unit,
        onMyMediaClick: () -> Unit,
        onSupportClick: () -> Unit,
        onAppSettingsClick: () -> Unit
) {
    // The cards are spaced 16dp apart, and hidden cards leave no gap because they are not composed
    // at all.
    Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The developer card description joins the app version string, a dash and the current
        // environment value. A warning line is appended when the account has no user object.
        if (showDeveloperMenu) {
            HorizontalMediumContentCardView(
                    modifier = Modifier,
                    imageUrl = UrlSet.fromImageName("ic_code"),
                    title = stringResource(R.string.profile_option_developer_menu),
                    description = stringResource(R.string.app_version, "2025.7.11", "6013405") +
                            " – ${EnvironmentUtil.current.value}" +
                            if (isUsingFallbackAuth0Info) {
                                "\n⚠️Using Fallback Auth0 User Info"
                            } else {
                                ""
                            },
                    onClick = onDeveloperMenuClick
            )
        }

        // Serving schedule, My Giving and Milestones are shown when logged out but passed
        // isDisabled. My Media, Support and App Settings stay enabled in every state.
        HorizontalMediumContentCardView(
                modifier = Modifier,
                imageUrl = UrlSet.fromImageName("ic_calendar_month"),
                title = stringResource(R.string.my_serving_schedule_title),
                description = stringResource(R.string.my_serving_schedule_subtitle),
                isDisabled = !isLoggedIn,
                onClick = onServingScheduleClick
        )

        // Connections is the only card that is both conditional on a user flag and available
        // without a login check here.
        if (showConnections) {
            HorizontalMediumContentCardView(
                    modifier = Modifier,
                    imageUrl = UrlSet.fromImageName("ic_email_unread"),
                    title = stringResource(R.string.my_serving_connections_title),
                    description = stringResource(R.string.my_serving_connections_subtitle),
                    onClick = onConnectionsClick
            )
        }

        HorizontalMediumContentCardView(
                modifier = Modifier,
                imageUrl = UrlSet.fromImageName("ic_giving_hands"),
                title = stringResource(R.string.profile_option_my_giving),
                description = stringResource(R.string.profile_option_my_giving_subtitle),
                isDisabled = !isLoggedIn,
                onClick = onMyGivingClick
        )

        HorizontalMediumContentCardView(
                modifier = Modifier,
                imageUrl = UrlSet.fromImageName("ic_milestones_shield"),
                title = stringResource(R.string.profile_option_milestones),
                description = stringResource(R.string.profile_option_milestones_subtitle),
                isDisabled = !isLoggedIn,
                onClick = onMilestonesClick
        )

        HorizontalMediumContentCardView(
                modifier = Modifier,
                imageUrl = UrlSet.fromImageName("ic_subscriptions"),
                title = stringResource(R.string.profile_option_my_media),
                description = stringResource(R.string.profile_option_my_media_subtitle),
                onClick = onMyMediaClick
        )

        HorizontalMediumContentCardView(
                modifier = Modifier,
                imageUrl = UrlSet.fromImageName("feedback"),
                title = stringResource(R.string.support),
                description = stringResource(R.string.app_settings_app_support_subtitle),
                onClick = onSupportClick
        )

        HorizontalMediumContentCardView(
                modifier = Modifier,
                imageUrl = UrlSet.fromImageName("ic_settings"),
                title = stringResource(R.string.profile_option_app_settings),
                description = stringResource(R.string.profile_option_app_settings_subtitle),
                onClick = onAppSettingsClick
        )
    }
}

@Composable
internal fun ProfileTopAppBar(isLoggedIn: Boolean, isEditButtonDisabled: Boolean, onEditClick: () -> Unit, onBackClick: () -> Unit) {
    val title = stringResource(R.string.profile_title)
    val navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onBackClick)
    // Logged-out users get no action slot, so the top bar shows only the title and the back
    // button.
    val actions: (@Composable RowScope.() -> Unit)? = if (isLoggedIn) {
        {
            LCButton(
                    modifier = Modifier.testTag("Edit Profile Button"),
                    text = stringResource(R.string.button_edit),
                    style = LCButtonStyle(
                            style = if (isEditButtonDisabled) {
                                // A disabled Edit button uses the Primary style and an enabled one
                                // uses Ghost2. enabled is set from the same flag.
                                LCButtonStyle.Style.Primary()
                            } else {
                                LCButtonStyle.Style.Ghost2()
                            },
                            size = LCButtonStyle.Size.Small,
                            enabled = !isEditButtonDisabled
                    ),
                    onClick = onEditClick
            )
        }
    } else {
        // A null actions value is passed straight to LCTopAppBar.
        null
    }
    LCTopAppBar(title = title, navigationButton = navigationButton, actions = actions)
}
