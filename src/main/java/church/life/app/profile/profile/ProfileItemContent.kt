/*
 * Lays out the profile screen as a padded column, centered and capped at the theme's maximum
 * content width, holding an optional outage card, a header, milestones, an options list and a
 * logout footer. Account avatar, name and primary location are read from appState and handed to
 * ProfileHeader. Each child gets lambdas that close over context and call the matching click
 * handler. isRockDown shows the outage card, blocks the header's edit action and the milestones
 * card's action, and is passed to ProfileOptions. isLoggedIn picks the header state and decides
 * whether the footer appears.
 */
package church.life.app.profile.profile

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.common.card.OutageCard
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.getMyLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ProfileItemContent(
    isRockDown: Boolean,
    isLoggedIn: Boolean,
    shouldSimulateRockOutage: Boolean,
    appState: AppState,
    context: Context,
    isMilestonesEnabled: Boolean,
    attendanceThisMonth: String,
    attendanceThisYear: String,
    showDeveloperMenu: Boolean,
    isUsingFallbackAuth0Info: Boolean,
    showConnections: Boolean,
    coroutineScope: CoroutineScope
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .width(LifeChurchTheme.dimensions.maxContentWidth),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card's bottom padding adds to the spacer below it, so the gap under the card is 8 +
        // 16 = 24 dp.
        if (isRockDown) {
            OutageCard(
                Modifier
                    .padding(top = 16.dp)
                    .padding(bottom = 8.dp)
            )
        }

        Spacer(Modifier.height(16.dp))

        // The header shows the simulated outage only to logged-out users
        val isLandingVisible =
            !isLoggedIn && shouldSimulateRockOutage

        // These values are passed through unchanged; the location is null whenever getMyLocation
        // returns null.
        val userAvatarUrlOption = appState.account.userAvatarUrl
        val userFullNameOption = appState.account.userFullName
        val userPrimaryLocationFullNameOption =
            appState.getMyLocation()?.fullName

        // Arguments are positional, so their order must match ProfileHeader's parameter order.
        ProfileHeader(
            isLoggedIn,
            isLandingVisible,
            userAvatarUrlOption,
            userFullNameOption,
            userPrimaryLocationFullNameOption,
            { onLogInClick(context) },
            // Editing is ignored while Rock is down
            { if (!isRockDown) onEditProfileClick(context) }
        )

        Spacer(Modifier.height(8.dp))

        // When the flag is off, the spacers around this block still render, leaving 8 + 16 = 24 dp
        // between header and options.
        if (isMilestonesEnabled) {
            ProfileMilestones(
                attendanceThisMonth,
                attendanceThisYear,
                { if (!isRockDown) onMilestonesClick(context) }
            )
        }

        Spacer(Modifier.height(16.dp))

        // Serving schedule and connections handlers run in coroutineScope.launch, so the click
        // returns without waiting for them.
        ProfileOptions(
            isRockDown,
            showDeveloperMenu,
            isUsingFallbackAuth0Info,
            showConnections,
            { onDeveloperMenuClick(context) },
            { coroutineScope.launch { onServingScheduleClick(context) } },
            { coroutineScope.launch { onConnectionsClick(context) } },
            { onMyGivingClick(context) },
            { onMilestonesClick(context) },
            { onMyMediaClick(context) },
            { onSupportClick(context) },
            { onAppSettingsClick(context) }
        )

        Spacer(Modifier.height(16.dp))

        // The footer and its trailing spacer appear only for logged-in users.
        if (isLoggedIn) {
            ProfileFooter({ onLogOutClick(context) })
            Spacer(Modifier.height(16.dp))
        }
    }
}
