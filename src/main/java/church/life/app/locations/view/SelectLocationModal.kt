/*
 * Shows a location picker with three layers. SelectLocationModal adapts it to a bottom sheet: it
 * resolves an Int id against the shared AppViewModel state and closes the sheet after a pick. The
 * public SelectLocationView keeps the picked id in local state. It asks the view model to load
 * locations on first composition, and again once a current user location arrives after permission
 * is granted, and it derives the flags for the buttons, the spinner and the error case. A private
 * overload passes those flags into SelectLocationWrapper, a scaffold whose bottom row animates
 * between a location-services button and a next/done button, with LocationsListView as its
 * content.
 */
package church.life.app.locations.view

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.common.locationPermissionsHandler
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.profile.privacy.model.PrivacyPolicyScreenMode
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.LocationUtil
import church.life.app.util.PrivacyUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.LocationState
import church.life.lccommon.viewmodel.appstate.combinedLocationSections
import church.life.lccommon.viewmodel.appstate.shouldPresentModalPrivacyCheck
import church.life.lccommon.viewmodel.events.onLocationsAppear

import kotlinx.coroutines.launch

@Composable
fun SelectLocationModal(
    includeAnyLocation: Boolean = true,
    selectedLocationId: Int? = null,
    onLocationSelected: (SharedLocation?) -> Unit,
    closeBottomSheet: () -> Unit,
    trackingScreen: TrackingScreen,
) {
    // The shared state is read here only to turn the Int id into a location; the id is converted
    // to a String because the lookup is keyed by String.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // If we don't have a selected location then we start out with the any location selected --> selectedLocation = null
    val selectedLocation = if (selectedLocationId == null) null else {
        appState.location.location(selectedLocationId.toString())
    }

    // Picking a location reports it to the caller first and then closes the sheet. Done in the
    // error state only closes the sheet and reports nothing.
    SelectLocationView(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.locations_title_select_location),
                navigationButton = LCTopAppBar.NavigationButton.Down(closeBottomSheet),
            )
        },
        includeAnyLocation = includeAnyLocation,
        selectedLocation = selectedLocation,
        onLocationSelected = { location ->
            onLocationSelected(location)
            closeBottomSheet()
        },
        onDoneWithErrorClick = closeBottomSheet,
        trackingScreen = trackingScreen,
    )
}

/**
 * Stateful screen. The caller's selectedLocation is the starting pick, scannedLocationId can
 * replace it after the first load call, and onLocationSelected fires only from the Done button,
 * never from a tap in the list.
 */
@Composable
fun SelectLocationView(
    topBar: @Composable () -> Unit = {},
    header: String? = null,
    includeAnyLocation: Boolean = false,
    // If we don't have a selected location, then we start out with the any location selected --> selectedLocation = null
    selectedLocation: SharedLocation? = null,
    scannedLocationId: String? = null,
    onLocationSelected: (SharedLocation?) -> Unit,
    onDoneWithErrorClick: () -> Unit,
    trackingScreen: TrackingScreen,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Id of the location currently picked in the list.
    var selectedLocationId by remember { mutableStateOf<String?>(selectedLocation?.id.toString()) }

    // The Unit key runs this once each time the view enters composition. The scanned id is applied
    // only after onLocationsAppear returns, because the steps run in order inside one coroutine,
    // so it overrides the starting pick.
    LaunchedEffect(key1 = Unit) {
        TrackingUtil.trackScreenView(trackingScreen, javaClass.simpleName)
        AppViewModel.model.onLocationsAppear()
        if (scannedLocationId != null) {
            selectedLocationId = scannedLocationId
        }
    }

    // The app state is observed in order to know when to show the loading or error layouts.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // Recomputed on every recomposition, so the list follows each new state the flow emits.
    val sections = appState.combinedLocationSections(scannedLocationId)
    val hasError = appState.location.hasError
    val isLoading = appState.location.isLoading

    // Resolved from the loaded locations, so it updates when they change.
    val currentSelectedLocation: SharedLocation? = remember(selectedLocationId, appState.location.locations) {
        // A null id gives no location. Keying on the locations list as well as the id lets a pick
        // made before the list loaded resolve once the list arrives.
        selectedLocationId?.let { appState.location.location(it) }
    }

    // Keyed only on the resolved location, so other state changes do not re-run the privacy check
    // until the pick itself changes.
    val showPrivacyCheck = remember(currentSelectedLocation) {
        appState.shouldPresentModalPrivacyCheck(currentSelectedLocation)
    }

    val permissionsHandler = locationPermissionsHandler()

    val hasPermissionsGranted = permissionsHandler.hasPermissionsGranted

    // The effect restarts whenever the permission flag flips, and does work only when it becomes
    // true. Nothing happens if there is no current activity.
    LaunchedEffect(hasPermissionsGranted) {
        if (hasPermissionsGranted) {
            // Once permission is granted, fetch the user's current location.
            ActivityUtil.currentActivity?.let { activity ->
                LocationUtil.getCurrentUserLocation(activity) { location ->
                    if (location != null) {
                        // The location callback runs outside composition, so the remembered scope
                        // is used to call onLocationsAppear again. That scope is cancelled when
                        // the view leaves composition. A null location triggers no reload.
                        coroutineScope.launch { AppViewModel.model.onLocationsAppear() }
                    }
                }
            }
        }
    }

    val noNearbyLocations = appState.location.noNearbyLocations
    val userLocationCoordinate = appState.location.userLocationCoordinate

    // Show the next button if the selection changed, or if there's an error.
    val showNextButton =
        if (includeAnyLocation) {
            (currentSelectedLocation?.id != selectedLocation?.id) || hasError
        } else {
            (currentSelectedLocation?.id != null) || hasError
        }

    // With includeAnyLocation, the button above appears only when the pick differs from the
    // starting one. For example, a start of null followed by a tap on Any Location leaves both ids
    // null, so the button stays hidden. Without includeAnyLocation, any concrete pick shows it. An
    // error always shows it. Its title is Next while a privacy check is pending for the pick, and
    // Done otherwise.
    val nextButtonTitle = if (showPrivacyCheck) stringResource(R.string.button_next) else stringResource(R.string.button_done)

    // If we don't have the location permission then show the use location services button
    // if not we don't need to show the use location services button.
    val showLocationButton = !hasPermissionsGranted && !hasError

    // The spinner shows only while nothing is listed yet, so a reload keeps the existing sections
    // on screen.
    val showLoading = isLoading && sections.isEmpty()

    SelectLocationView(
        topBar = topBar,
        includeAnyLocation = includeAnyLocation,
        noNearbyLocations = noNearbyLocations,
        locationsSections = sections,
        userLocationCoordinate = userLocationCoordinate,
        selectedLocation = currentSelectedLocation,
        scannedLocationId = scannedLocationId,
        header = header,
        showNextButton = showNextButton,
        nextButtonTitle = nextButtonTitle,
        showLocationButton = showLocationButton,
        showLoading = showLoading,
        hasError = hasError,
        onUseLocationServicesClick = {
            permissionsHandler.requestPermissions()
            TrackingUtil.trackButtonTap(trackingScreen, "Use Location Services")
        },
        onItemClick = { location: SharedLocation? ->
            selectedLocationId = location?.id?.toString()
            TrackingUtil.trackButtonTap(trackingScreen, location?.name ?: "Any Location")
        },
        onDoneClick = {
            if (hasError && currentSelectedLocation == null) {
                // With an error and nothing picked, the view just asks to be dismissed.
                onDoneWithErrorClick()
            } else {
                // The pick, which is null for any location, is passed up only from inside the
                // privacy helper's callback. The Done tap is tracked after either branch.
                PrivacyUtil.executeAfterPrivacyCheck(context, currentSelectedLocation, PrivacyPolicyScreenMode.CanAgreeLater) {
                    onLocationSelected(currentSelectedLocation)
                }
            }
            TrackingUtil.trackButtonTap(trackingScreen, "Done")
        },
        trackingScreen = trackingScreen,
    )
}

/**
 * Stateless overload. It only routes the derived flags and callbacks to the wrapper and the list,
 * so it can be driven directly with fixed values.
 */
@Composable
private fun SelectLocationView(
    topBar: @Composable () -> Unit = {},
    includeAnyLocation: Boolean = false,
    noNearbyLocations: Boolean = false,
    locationsSections: List<LocationState.Section>,
    userLocationCoordinate: Pair<Double, Double>?,
    selectedLocation: SharedLocation? = null,
    scannedLocationId: String? = null,
    header: String? = null,
    showNextButton: Boolean,
    nextButtonTitle: String,
    showLocationButton: Boolean,
    showLoading: Boolean,
    hasError: Boolean,
    onUseLocationServicesClick: () -> Unit,
    onItemClick: (SharedLocation?) -> Unit,
    onDoneClick: () -> Unit,
    trackingScreen: TrackingScreen?,
) {
    SelectLocationWrapper(
        topBar = topBar,
        showLoading = showLoading,
        showNextButton = showNextButton,
        nextButtonTitle = nextButtonTitle,
        showLocationButton = showLocationButton,
        onUseLocationServicesClick = onUseLocationServicesClick,
        onDoneClick = { onDoneClick() },
    ) {
        LocationsListView(
            modifier = Modifier.fillMaxSize(),
            header = header,
            includeAnyLocation = includeAnyLocation,
            noNearbyLocations = noNearbyLocations,
            locationsSections = locationsSections,
            userLocationCoordinate = userLocationCoordinate,
            selectedLocation = selectedLocation,
            hasError = hasError,
            scannedLocationId = scannedLocationId,
            trackingScreen = trackingScreen,
            onItemClick = onItemClick,
        )
    }
}

/**
 * Shows the top bar and the content, with an animated button bar below the content. The bar
 * adjusts depending on the `showNextButton` and `showLocationButton` parameters.
 */
@Composable
fun SelectLocationWrapper(
    topBar: @Composable () -> Unit = {},
    showLoading: Boolean,
    showNextButton: Boolean,
    nextButtonTitle: String,
    showLocationButton: Boolean,
    onUseLocationServicesClick: () -> Unit,
    onDoneClick: () -> Unit,
    content: @Composable () -> Unit
) {

    val colors = LifeChurchTheme.colors

    // Screen width serves as the "full width" target for the animated buttons. The Row clamps each
    // child to the space still free, so the second button fills whatever the first one and the
    // spacer leave.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // All four animated values read the same pair target, so the widths, text fade and spacing
    // move together whenever either flag changes.
    val transition = updateTransition(targetState = Pair(showLocationButton, showNextButton), label = "buttons transition")
    val fontScale = LocalDensity.current.fontScale
    // Button height follows the font scale. At a scale of 1.3 the buttons are 62.4dp tall, and the
    // location button's condensed circle is the same size.
    val adaptiveButtonSize = 48.dp * fontScale

    // Three layouts follow from the flags. With both buttons, the location button shrinks to a
    // square the height of the button, which CircleShape rounds into a circle beside the next
    // button. With only the location button, it spans the row. With no location button, it
    // collapses to zero.
    val locationButtonWidth by transition.animateDp(label = "location button width") { (showLocationButton, showNextButton) ->
        when {
            showLocationButton && showNextButton -> adaptiveButtonSize // Show in condensed form
            showLocationButton -> screenWidth // Show in full width
            else -> 0.dp
        }
    }

    // The label is fully visible only in the full-width layout, so it fades out while the button
    // shrinks to its icon.
    val locationButtonTextAlpha by transition.animateFloat(label = "location button width") { (showLocationButton, showNextButton) ->
        if (showLocationButton && !showNextButton) 1.0f else 0.0f
    }

    // The next button collapses to zero only when the location button stands alone. Otherwise it
    // takes the rest of the row, including when the location button is at 0dp.
    val doneButtonWidth by transition.animateDp(label = "done button width") { (showLocationButton, showNextButton) ->
        if (!showNextButton && showLocationButton) 0.dp else screenWidth
    }

    // The 16dp gap exists only while both buttons share the row, so a lone button is not shifted
    // off centre.
    val spacedBy by transition.animateDp(label = "space between buttons") { (showLocationButton, showNextButton) ->
        if (showLocationButton && showNextButton) 16.dp else 0.dp
    }

    Scaffold(
        topBar = topBar,
        containerColor = colors.canvas.secondary,
    ) { paddingValues ->
        Box(modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colors.canvas.secondary),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weight gives the content all the height above the button row, and its width
                // is capped at the theme's maximum content width.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .width(LifeChurchTheme.dimensions.maxContentWidth)
                ) {
                    content()
                }

                // The row is removed at once when neither button is wanted. Its animations play
                // only while at least one flag is true.
                if (showLocationButton || showNextButton) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = colors.canvas.primary)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Location button
                        UseLocationServicesButton(
                            modifier = Modifier
                                .width(locationButtonWidth)
                                .height(adaptiveButtonSize),
                            text = stringResource(R.string.button_sort_by_distance),
                            textAlpha = locationButtonTextAlpha,
                            onClick = onUseLocationServicesClick
                        )

                        Spacer(modifier = Modifier.width(spacedBy))

                        // Next button, next button moves over as the location button is removed from view
                        NextButton(
                            modifier = Modifier
                                .width(doneButtonWidth)
                                .height(adaptiveButtonSize),
                            text = nextButtonTitle,
                            onClick = onDoneClick
                        )
                    }
                }
            }

            // Loading
            if (showLoading) {
                // The spinner is drawn last inside the Box, so it sits centred over the content
                // and the button row.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    color = colors.icons.secondary,
                    strokeWidth = 3.dp,
                )
            }
        }
    }
}

/**
 * Pill-shaped button with a location icon and an optional label. Its padding and icon size scale
 * with the font scale so they match the adaptive height.
 */
@Composable
private fun UseLocationServicesButton(
    modifier: Modifier = Modifier,
    text: String?,
    textAlpha: Float = 1.0f,
    onClick: () -> Unit,
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography
    val fontScale = LocalDensity.current.fontScale

    // Clipping before clickable and background keeps both the green fill and the touch feedback
    // inside the circle.
    Row(
        modifier = modifier
            .clip(CircleShape)
            .clickable { onClick() }
            .background(color = colors.utility.givingGreen)
            .padding(PaddingValues(horizontal = 12.dp * fontScale)),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Location icon
        Image(
            painter = painterResource(id = R.drawable.ic_location_services),
            contentDescription = null,
            modifier = Modifier.size(24.dp * fontScale),
            colorFilter = ColorFilter.tint(colors.buttons.primary.text)
        )

        // A null text leaves only the icon. A non-null text is still present in the condensed
        // form, but hidden through the alpha.
        if (text != null) {

            Box(
                modifier = Modifier.defaultMinSize(minHeight = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                // A single line keeps the label from wrapping into a taller block while the width
                // animates down.
                Text(
                    modifier = Modifier.alpha(textAlpha),
                    text = text,
                    style = typography.body.copy(fontWeight = FontWeight.Bold),
                    color = colors.buttons.primary.text,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )

            }
        }
    }
}

/**
 * Same pill shape as the location button, but with fixed padding that does not scale with the
 * font. Its width and height come entirely from the caller's modifier.
 */
@Composable
private fun NextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    Row(
        modifier = modifier
            .clip(CircleShape)
            .clickable { onClick() }
            .background(color = colors.buttons.primary.background)
            .padding(PaddingValues(horizontal = 12.dp)),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.defaultMinSize(minHeight = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Kept to one centred line, so a long title is cut off rather than growing the button
            // past the height the wrapper sets.
            Text(
                text = text,
                style = typography.body.copy(fontWeight = FontWeight.Bold),
                color = colors.buttons.primary.text,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
