/*
 * Shows one serving team, picked by id from the shared app state, or a no-access page when that
 * team is absent and nothing is loading. ServingTeamRoot reads the view model's state flow, looks
 * the team up, asks the view model to load teams while the team is missing, and logs a screen
 * view. ServingTeamScreen lays out a header over scrolling content and passes leader taps and
 * retry taps back up. A leader tap stores the leader and opens the contact bottom sheet, which
 * stays composed in both branches and appears only when its sheet state is shown.
 */
package church.life.app.serving.view.servingTeam

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCIconButton
import church.life.app.serving.view.servingTeam.components.ContactModalBottomSheetLayout
import church.life.app.serving.view.servingTeam.components.NoResourcesView
import church.life.app.serving.view.servingTeam.components.ServingTeamContent
import church.life.app.serving.view.servingTeam.components.ServingTeamHeader
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onServingTeamAppear
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServingTeamRoot(servingTeamId: String?, onBackClick: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    // Keyed on the servingTeams list, so a fresh lookup runs whenever that list changes. A null id
    // gives a null team without calling servingTeam at all.
    var servingTeam = remember(appState.serving.servingTeams) {
        mutableStateOf(servingTeamId?.let { appState.serving.servingTeam(servingTeamId) })
    }
    val isLoadingServingTeams = appState.serving.isLoadingServingTeams
    val hasServingTeamsDataError = appState.serving.hasServingTeamsDataError
    // Launches in the composition-bound scope, so a pending load is cancelled if this screen
    // leaves composition.
    val refreshScreen = {
        coroutineScope.launch {
            AppViewModel.model.onServingTeamAppear()
        }
    }

    // Load the serving teams when the requested team is not available yet
    LaunchedEffect(servingTeam.value) {
        // The key is the looked-up value, not the state object. If a reload still lacks the id,
        // remember builds a new state, but the value stays null, equal to the old key, so the
        // effect does not restart and no reload loop follows.
        servingTeam.value ?: refreshScreen()
    }

    // The Unit key runs this once per entry into composition, so team and campus names are read at
    // that moment and are null if the team has not loaded yet.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(
            TrackingScreen.SERVING_TEAM,
            context::class.java.simpleName,
            mapOf(
                TrackingParameter.TEAM to servingTeam.value?.ministry?.name,
                TrackingParameter.LOCATION to servingTeam.value?.campus?.name
            )
        )
    }

    val contactSheetState = rememberModalBottomSheetState()
    // Kept separately from the sheet state, so the last chosen leader stays set after the sheet is
    // hidden.
    val selectedLeader = remember { mutableStateOf<ServingTeam.Leader?>(null) }

    when  {
        // A null team while loading falls to the else branch, so the header and content get a null
        // team with isLoading true rather than the no-access page.
        servingTeam.value == null && !isLoadingServingTeams -> {
            NoAccessScreen(onBackClick)
        }
        else -> {
            // In onLeaderClick, the leader is stored before show() is launched, so the sheet opens
            // with the tapped leader rather than the previous one.
            ServingTeamScreen(
                servingTeam = servingTeam.value,
                isLoading = isLoadingServingTeams,
                hasError = hasServingTeamsDataError,
                onLeaderClick = { leader ->
                    selectedLeader.value = leader
                    coroutineScope.launch { contactSheetState.show() }
                    TrackingUtil.trackButtonAction(
                        TrackingComponent.BUTTON,
                        TrackingAction.TAPPED,
                        TrackingScreen.SERVING_TEAM,
                        "Contact",
                        mapOf(
                            TrackingParameter.TEAM to servingTeam.value?.ministry?.name,
                            TrackingParameter.LOCATION to servingTeam.value?.campus?.name
                        )
                    )
                },
                onRefreshClick = { refreshScreen() },
                onBackClick = onBackClick
            )
        }
    }

    // Composed outside the when, so it is present on the no-access page too. It stays hidden until
    // contactSheetState is shown.
    ContactModalBottomSheetLayout(
        sheetState = contactSheetState,
        leader = selectedLeader.value,
        trackingTeam = servingTeam.value?.ministry?.name,
        trackingLocation = servingTeam.value?.campus?.name
    )
}

@Composable
internal fun ServingTeamScreen(
    servingTeam: ServingTeam?,
    isLoading: Boolean,
    hasError: Boolean,
    onLeaderClick: (ServingTeam.Leader) -> Unit,
    onRefreshClick: () -> Unit,
    onBackClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        ServingTeamHeader(
            team = servingTeam,
            isLoading = isLoading,
            onBackClick = onBackClick
        )

        // weight(1F) gives the box only the height left under the header, which bounds the
        // viewport that verticalScroll scrolls within.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F)
                .verticalScroll(rememberScrollState())
                .background(LifeChurchTheme.colors.canvas.secondary),
            contentAlignment = Alignment.TopCenter
        ) {
            ServingTeamContent(
                team = servingTeam,
                isLoading = isLoading,
                isError = hasError,
                onContactClick = onLeaderClick,
                tryAgainAction = onRefreshClick
            )
        }
    }
}

@Composable
private fun NoAccessScreen(
    onBackClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LifeChurchTheme.colors.canvas.secondary)
    ) {
       // A Box aligns children top-start by default, so this back button sits in the top-left
       // corner over the canvas.
       LCIconButton(
           icon = LCIconButton.Icon.Back,
           onClick = onBackClick,
           iconColor = LifeChurchTheme.colors.icons.primary,
           backgroundColor = LifeChurchTheme.colors.canvas.primary,
           modifier = Modifier.padding(2.dp)
       )

        // The 144dp bottom padding is part of the centred child's size, so the visible text sits
        // 72dp above the true centre.
        NoResourcesView(
            title = stringResource(id = R.string.serving_team_no_access_title),
            description = stringResource(id = R.string.serving_team_no_access_description),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 16.dp, end = 16.dp, bottom = 144.dp)
        )
    }
}

@Preview
@Composable
private fun StartServingViewPreview() {
    LifeChurchTheme {
        // Renders only the no-access layout, with a back action that does nothing.
        NoAccessScreen { }
    }
}
