/*
 * Shows a bottom-sheet picker for choosing a giving campus from sectioned lists held in the shared
 * AppViewModel state. The public composable handles selector tracking and sheet closing. A
 * stateful middle layer triggers loading, asks for location permission and pushes the device
 * position into the model. A stateless layer and the list view only render what they are given.
 * Tapping a row selects a campus in the model, and Done hands the selected campus back and closes
 * the sheet.
 */
package church.life.app.giving.ui.modal.location

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.locationPermissionsHandler
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.locations.extensions.formattedDistanceTo
import church.life.app.locations.view.LocationItemCard
import church.life.app.locations.view.LocationItemHeader
import church.life.app.locations.view.SelectLocationWrapper
import church.life.app.util.LocationUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GivingLocationSection
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.utils.trackSelectorDismissed
import church.life.lccommon.utils.trackSelectorPresented
import church.life.lccommon.viewmodel.appstate.getCurrentGivingLocation
import church.life.lccommon.viewmodel.appstate.getGivingLocation
import church.life.lccommon.viewmodel.appstate.givingLocationsSections
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.onGivingLocationsAppear
import church.life.lccommon.viewmodel.events.selectCampus
import church.life.lccommon.viewmodel.events.updateCurrentLocation

import kotlinx.coroutines.launch

@Composable
fun SetGivingLocationModal(
    onDismissed: ((GivingCampus?) -> Unit)? = null,
    closeBottomSheet: () -> Unit,
) {
    // Tracks when the selector is shown and when it leaves the composition
    DisposableEffect(Unit) {
        // Reads the giving location from state at the moment the selector appears, so the event
        // carries whatever campus was set before the user picks one.
        TrackingUtil.trackSelectorPresented(
            TrackingScreen.GIVING_LOCATION.value,
            AppViewModel.model.stateFlow.value.getGivingLocation()?.name,
        )

        onDispose {
            // State is read again at disposal time, so this event reports the campus selected when
            // the sheet leaves composition, which can differ from the one in the presented event.
            TrackingUtil.trackSelectorDismissed(
                TrackingScreen.GIVING_LOCATION.value,
                AppViewModel.model.stateFlow.value
                    .getGivingLocation()
                    ?.name,
            )
        }
    }

    // The inner view calls onItemClick only from Done, so the optional onDismissed sees the final
    // selection, possibly null, just before the sheet closes.
    SetGivingLocationView(
        topAppBar = {
            LCTopAppBar(
                title = stringResource(id = R.string.giving_parameter_location),
                navigationButton =
                    LCTopAppBar.NavigationButton.Down(closeBottomSheet),
            )
        },
        onItemClick = { campus ->
            onDismissed?.invoke(campus)
            closeBottomSheet()
        },
    )
}

@Composable
private fun SetGivingLocationView(
    topAppBar: @Composable (() -> Unit) = {},
    onItemClick: ((GivingCampus?) -> Unit),
) {
    val context = LocalContext.current
    // The cast yields null when the context is not a FragmentActivity, and the position lookup
    // below is then skipped.
    val activity = context as? FragmentActivity
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the screen view is tracked and the locations load is requested once each
    // time this view enters composition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(
            TrackingScreen.GIVING_LOCATION,
            context.javaClass.simpleName,
        )
        AppViewModel.model.onGivingLocationsAppear()
    }

    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

    val givingCampus = appState.getGivingLocation()
    val givingLocationsSections = appState.givingLocationsSections

    val locationProvider = locationPermissionsHandler()
    val hasPermissionsGranted = locationProvider.hasPermissionsGranted

    // Once location permission is granted, report the user's current position
    LaunchedEffect(hasPermissionsGranted) {
        // The effect restarts whenever the permission flag changes, so granting permission while
        // the sheet is open triggers a fresh position lookup.
        if (hasPermissionsGranted && activity != null) {
            LocationUtil.getCurrentUserLocation(activity) { location ->
                if (location != null) {
                    // The callback arrives outside the effect, so the update runs in the
                    // composition-bound scope and is cancelled if the sheet leaves composition
                    // first.
                    coroutineScope.launch {
                        AppViewModel.model.updateCurrentLocation(
                            location.latitude,
                            location.longitude,
                        )
                    }
                }
            }
        }
    }

    // Row taps only change the selection in the model and ignore a null campus, so the sheet stays
    // open. Done passes givingCampus from the latest recomposition, which reflects the last tap.
    SetGivingLocationView(
        topAppBar = topAppBar,
        givingLocationsSections = givingLocationsSections,
        selectedGivingLocation = givingCampus,
        hasSelectedLocation = givingCampus != null,
        hasPermissionsNeeded = !hasPermissionsGranted,
        requestPermissions = {
            locationProvider.requestPermissions()
            TrackingUtil.trackButtonTap(
                TrackingScreen.GIVING_LOCATION,
                "Use Location Services",
            )
        },
        onItemClick = { campus ->
            campus?.let {
                AppViewModel.model.selectCampus(
                    campus,
                )
            }
        },
        onDone = {
            onItemClick(givingCampus)
            TrackingUtil.trackButtonTap(
                TrackingScreen.GIVING_LOCATION,
                "Done",
            )
        },
    )
}

@Composable
private fun SetGivingLocationView(
    topAppBar: @Composable (() -> Unit) = {},
    givingLocationsSections: List<GivingLocationSection>,
    selectedGivingLocation: GivingCampus? = null,
    hasSelectedLocation: Boolean,
    hasPermissionsNeeded: Boolean,
    requestPermissions: () -> Unit,
    onItemClick: (GivingCampus?) -> Unit,
    onDone: () -> Unit,
) {
    // Arguments go in by position, so their order must match SelectLocationWrapper's parameters.
    // The second argument is true when there are no sections to show.
    SelectLocationWrapper(
        topAppBar,
        givingLocationsSections.isEmpty(),
        hasSelectedLocation,
        stringResource(id = R.string.button_done),
        hasPermissionsNeeded,
        requestPermissions,
        { onDone() },
    ) {
        GivingLocationsListView(
            modifier = Modifier.fillMaxSize(),
            list = givingLocationsSections,
            selectedGivingLocation = selectedGivingLocation,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun GivingLocationsListView(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    list: List<GivingLocationSection>,
    selectedGivingLocation: GivingCampus?,
    onItemClick: (GivingCampus?) -> Unit,
) {
    // This collects the app state separately from the caller, so distance, my-location and
    // current-location markers update without new parameters being passed in.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val hasNoNearbyLocation = appState.location.noNearbyLocations

    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 20.dp),
    ) {
        // Each section adds one header item and then one item per campus. For example, two
        // sections of 3 and 2 campuses give 7 list items.
        list.forEach { section ->
            item {
                val title = section.name.uppercase()
                LocationItemHeader(
                    title,
                    Modifier.padding(
                        vertical = 16.dp,
                    ),
                )
            }

            val locations = section.campuses
            // The index and section size go to the card, so a section of 3 campuses renders with
            // positions 0, 1 and 2 out of 3.
            itemsIndexed(locations) { i, campus ->
                campus.let { location ->
                    val isMyLocation =
                        campus.code
                            .lowercase() ==
                            appState.getMyLocation()?.campusCode

                    // The code is lowercased before it is compared with the my-location campus
                    // code. The church-online flag is set only when the state reports no nearby
                    // locations. The row is highlighted by equality with the passed-in selection,
                    // while the current-giving flag comes from the live state.
                    LocationItemCard(
                        i,
                        locations.size,
                        isMyLocation,
                        campus == appState.getCurrentGivingLocation(),
                        false,
                        location.isChurchOnline && hasNoNearbyLocation,
                        location.name,
                        location.getCompactAddress(),
                        selectedGivingLocation == campus,
                        location.formattedDistanceTo(
                            appState.location.userLocationCoordinate,
                        ),
                    ) {
                        // This hands the campus to the caller's click handler, which in this
                        // screen selects it in the model.
                        onItemClick(campus)
                    }
                }
            }
        }
    }
}
