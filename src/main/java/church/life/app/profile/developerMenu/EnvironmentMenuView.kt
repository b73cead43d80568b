/*
 * Shows a developer screen for choosing the backend environment from a fixed list of three, with a
 * radio-style row for each choice. Under the rows it lists the name and base URL of each entry
 * that getInfo returns for the selected environment. Choosing a row calls onChangeState, which
 * logs the account out and, when a FragmentActivity is available, sets the global environment,
 * clears geofence and view-model login state, and rebuilds Segment analytics. It then writes the
 * local state, so the radio buttons and the info list recompose around the new choice.
 */
package church.life.app.profile.developerMenu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.app.util.GeofenceUtil
import church.life.app.util.TrackingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.extensions.getInfo
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.viewmodel.appstate.segmentFlushInterval
import church.life.lccommon.viewmodel.events.logOut

@Composable
fun EnvironmentMenuView (
    onBackButtonClick: () -> Unit
) {
    // The order of this list sets the order of the rows on screen.
    val environments = listOf(Environment.PRODUCTION, Environment.STAGING, Environment.DEVELOPMENT)
    // Read from EnvironmentUtil.current only when this first enters composition; after that only
    // onChangeState writes it, so a change made to EnvironmentUtil.current elsewhere does not
    // appear here.
    var currentEnvironment by remember { mutableStateOf(EnvironmentUtil.current) }
    val context = LocalContext.current
    // The safe cast gives null when the context is not a FragmentActivity, for example a wrapped
    // context; in that case a selection only logs out and the environment stays the same.
    val activity = context as? FragmentActivity
   
    // AccountUtil.logout runs before the activity check, so it happens even when nothing else
    // does. Tapping the row that is already selected runs this whole sequence again.
    val onChangeState = { environment: Environment ->
        AccountUtil.logout()
        if (activity != null) {
            // The global environment is set before the geofence and view-model logout steps run.
            EnvironmentUtil.current = environment
            GeofenceUtil.handleLogOut(activity)
            AppViewModel.model.logOut()
            // Writing the remembered state is what recomposes the radio buttons and the info list.
            currentEnvironment = environment
            // The flush interval is read from the view model's state at the moment of the tap, and
            // the new environment is passed in directly.
            TrackingUtil.setupSegmentAnalytics(context, AppViewModel.model.stateFlow.value.segmentFlushInterval, environment)
        }
    }
    // The row's selectable modifier and its RadioButton both use this one check, so they cannot
    // disagree.
    val isSelectedItem = { item: Environment -> currentEnvironment == item }

    Scaffold(
        topBar = {
            LCTopAppBar(
                title = "Environment",
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackButtonClick),
                backgroundColor = Color.Transparent
            )
        },
        bottomBar = { },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start
            ) {
                // The whole row is the click target, and Role.RadioButton gives accessibility
                // services radio semantics for each row.
                environments.forEach { environment ->
                    Row(
                        Modifier
                            .selectable(
                                selected = isSelectedItem(environment),
                                role = Role.RadioButton,
                                onClick = { onChangeState(environment) }
                            )
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick is null so the button only draws the selection state and leaves
                        // taps to the row's selectable modifier.
                        RadioButton(
                            selected = isSelectedItem(environment),
                            onClick = null,
                            modifier = Modifier.padding(start = 8.dp)
                        )
                        // Horizontal padding of 8dp on an empty Spacer makes a gap 16dp wide
                        // between the button and the label.
                        Spacer(modifier = Modifier.padding(horizontal = 8.dp))
                        Text(
                            text = environment.value,
                            modifier = Modifier.fillMaxWidth(),
                            color = LifeChurchTheme.colors.text.primary,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // This reads currentEnvironment, so the list is rebuilt whenever the selection
                // changes, with one card per info entry.
                currentEnvironment.getInfo().forEach { info ->
                    ListItem(
                        headlineContent = { Text(info.name, style = LifeChurchTheme.typography.headline) },
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        supportingContent = { Text(info.baseUrl, style = LifeChurchTheme.typography.subhead) },
                        colors = ListItemColors(
                            containerColor = LifeChurchTheme.colors.canvas.primary,
                            headlineColor = LifeChurchTheme.colors.text.primary,
                            leadingIconColor = ListItemDefaults.colors().leadingIconColor,
                            overlineColor = ListItemDefaults.colors().overlineColor,
                            supportingTextColor = LifeChurchTheme.colors.text.secondary,
                            trailingIconColor = ListItemDefaults.colors().trailingIconColor,
                            disabledHeadlineColor = ListItemDefaults.colors().disabledHeadlineColor,
                            disabledLeadingIconColor = ListItemDefaults.colors().disabledLeadingIconColor,
                            disabledTrailingIconColor = ListItemDefaults.colors().disabledTrailingIconColor
                        )
                    )
                }
            }
        }
    }
}
