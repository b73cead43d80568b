/*
 * Builds a locations screen: a list of shared locations grouped into sections, with a map above
 * the list and an optional distance on each row. State is read from AppViewModel's state flow.
 * Once location permission is granted, the user's position is fetched and written back to the view
 * model, and it returns as userLocationCoordinate for distances and map centering. The map is a
 * Google MapView in an overlay that follows a transparent spacer at the top of the list at half
 * the scroll speed. Tapping a row opens that location's activity by campus code.
 */
package church.life.app.locations.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.composable.ReadableScrollView
import church.life.app.common.locationPermissionsHandler
import church.life.app.common.menu.ItemCard
import church.life.app.intents.Intents
import church.life.app.locations.extensions.formattedDistanceTo
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.ImageUtil
import church.life.app.util.LocationUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.LocationPermissionStatus
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.locationPermissionStatus
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.events.updateCurrentLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Camera center used when the state has no user coordinate.
 */
private val defaultLatLng = LatLng(35.4822, -97.5350)

@Composable
fun AllLocationsView(
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    // The unchecked cast means this screen must be hosted by a context that is itself an Activity;
    // any other context type throws ClassCastException here.
    val activity = context as Activity
    val coroutineScope = rememberCoroutineScope()
    // Reading .value here makes the whole screen recompose whenever any part of the app state
    // changes.
    val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value

    val sharedLocations = state.location.sections
    val userLocationCoordinate = state.location.userLocationCoordinate

    val locationPermissionsHandler = locationPermissionsHandler()
    val hasPermissionsGranted = locationPermissionsHandler.hasPermissionsGranted

    // Keyed on the permission flag, so it runs again when permission flips from denied to granted,
    // for example after the sort button below. A null location from the callback is ignored.
    LaunchedEffect(hasPermissionsGranted) {
        if (hasPermissionsGranted) {
            LocationUtil.getCurrentUserLocation(activity) { location ->
                location?.let {
                    // The remembered scope is only cancelled when this composable leaves
                    // composition, not when the effect restarts, so a pending update is not
                    // dropped by a key change.
                    coroutineScope.launch {
                        AppViewModel.model.updateCurrentLocation(
                            it.latitude,
                            it.longitude
                        )
                    }
                }
            }
        }
    }

    Scaffold(
        topBar = content,
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { paddingValues ->
        val mapHeightPercentage = if (hasPermissionsGranted) 24.dp else 82.dp
        // The Box's root position, kept so the spacer's root position can be turned into a
        // position relative to this Box.
        var boxPosition by remember { mutableStateOf(Offset.Zero) }

        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .fillMaxHeight()
                .onGloballyPositioned { boxPosition = it.positionInRoot() },
            contentAlignment = Alignment.TopCenter,
        ) {
            // Written by the spacer's layout callback and read by the map overlay's offset, which
            // ties the map to the list's scroll position.
            var mapOffset by remember { mutableStateOf(IntOffset.Zero) }

            ReadableScrollView(Modifier.fillMaxSize()) {
                Column {
                    // Transparent area over the map; its position drives the map's offset
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.5f)
                            .onGloballyPositioned {
                                // Example: after the list scrolls 200px, the spacer's top is -200
                                // relative to the Box, so the map is offset by -100 and moves up
                                // half as fast as the content. At rest top is 0 and the offset is
                                // zero.
                                val top = it.positionInRoot().y - boxPosition.y
                                mapOffset = IntOffset(0, (top / 2).roundToInt())
                            }
                    )
                    Spacer(modifier = Modifier.height(mapHeightPercentage))
                    // Index and count restart for each section, so every ItemCard is placed
                    // relative to its own section, not the whole list.
                    sharedLocations.forEach { section ->
                        section.locations.forEachIndexed { index, location ->
                            LocationWithDistanceItemCard(
                                index = index,
                                itemCount = section.locations.size,
                                name = location.name,
                                compactAddress = location.compactAddress,
                                distance = location.formattedDistanceTo(userLocationCoordinate),
                                onClick = { onItemClick(context, location) }
                            )
                        }
                    }
                }
            }

            // Drawn after the scroll view so it sits on top of the list. It has the same full
            // width and 1.5 aspect ratio as the first spacer, so at rest it covers exactly that
            // transparent area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
                    .offset { mapOffset }
                    // Swallows taps so they don't reach the list underneath
                    .clickable { }
            ) {
                // The map takes the flat location list from the state, while the rows above come
                // from the sections.
                AllLocationsMapView(
                    modifier = Modifier.fillMaxSize(),
                    coordinate = userLocationCoordinate,
                    locations = state.location.locations
                )
            }

            // Shown only while permission is missing. A grant flips hasPermissionsGranted, which
            // hides this button, restarts the location effect and shrinks the gap above the list.
            if (!hasPermissionsGranted) {
                LCButton(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    text = stringResource(R.string.button_sort_by_distance),
                    style = LCButtonStyle(
                        LCButtonStyle.Style.Primary(),
                        LCButtonStyle.Size.Large,
                        leftSlot = LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_location_by_distance)
                    ),
                    onClick = {
                        locationPermissionsHandler.requestPermissions()

                        TrackingUtil.trackButtonTap(
                            TrackingScreen.ALL_LOCATIONS,
                            "Sort By Distance"
                        )
                    }
                )
            }
        }
    }
}

/**
 * Hosts a MapView inside Compose. The view itself is remembered, composition lifecycle events are
 * forwarded to it, and markers and camera are rebuilt from the parameters on every update.
 */
@Composable
private fun AllLocationsMapView(
    modifier: Modifier = Modifier,
    coordinate: Pair<Double, Double>?,
    locations: List<SharedLocation>
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The same MapView instance survives recompositions. A new one is created only when this
    // composable re-enters composition.
    val mapView = remember { MapView(context) }

    // ON_CREATE and ON_DESTROY are not forwarded. onCreate is called in the factory and onDestroy
    // on dispose. An observer added to an already started lifecycle receives the catch-up ON_START
    // and ON_RESUME events, so the map starts even when it is added late.
    DisposableEffect(lifecycleOwner, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed before onDestroy, so no lifecycle call reaches the view after it
        // is destroyed.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            mapView.onDestroy()
        }
    }

    AndroidView(
        modifier = modifier,
        factory = {
            mapView.apply {
                // MapView needs onCreate before getMapAsync will deliver a map. The other
                // lifecycle calls are forwarded from the lifecycle owner above.
                onCreate(Bundle())

                // The factory runs once per map view. Markers are added in update, so they
                // follow later changes to the list.
                getMapAsync {
                    // This callback comes from the factory, so these settings, including the
                    // my-location layer below, are applied once per view. A later permission grant
                    // does not change them here.
                    val uiSettings = it.uiSettings
                    uiSettings.isMyLocationButtonEnabled = true

                    uiSettings.isZoomControlsEnabled = true
                    // The my-location layer is turned on only when permission is ALLOWED, because
                    // the Maps SDK throws a SecurityException if it is enabled without location
                    // permission.
                    val isEnabled = locationPermissionStatus() == LocationPermissionStatus.ALLOWED
                    it.isMyLocationEnabled = isEnabled
                }
            }
        },
        update = {
            it.getMapAsync { googleMap ->
                val latLng = coordinate?.let { LatLng(it.first, it.second) } ?: defaultLatLng
                // Re-centers at zoom 7 on every update, so any pan or zoom by the user is reset
                // whenever the update runs again.
                val update = CameraUpdateFactory.newLatLngZoom(latLng, 7f)
                googleMap.moveCamera(update)

                // Every previous marker is removed before the list is re-added, so repeated
                // updates never stack duplicate pins.
                googleMap.clear()
                // One descriptor is created per update and shared by all markers in that pass.
                val locationPin = ImageUtil.createBitmapDescriptor(context, R.drawable.ic_location_pin_black)

                // Locations with a null coordinate get no marker. The pair is read as latitude
                // first, longitude second.
                locations.forEach { location ->
                    location.locationCoordinate?.let { coordinate ->
                        val markerLatLng = LatLng(coordinate.first, coordinate.second)
                        googleMap.addMarker(MarkerOptions().position(markerLatLng).title(location.name).icon(locationPin))
                    }
                }
            }
        }
    )
}

/**
 * Navigation is keyed only by the location's campus code.
 */
private fun onItemClick(context: Context, sharedLocation: SharedLocation) {
    val intent = Intents.toLocationActivity(context, sharedLocation.campusCode)
    Intents.startActivity(context, intent)
}

/**
 * Wraps a row in an ItemCard given its position and the size of its section.
 */
@Composable
private fun LocationWithDistanceItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    itemCount: Int,
    name: String,
    compactAddress: String,
    distance: String?,
    onClick: () -> Unit,
) {
    ItemCard(modifier.fillMaxWidth(), index, itemCount) {
        LocationWithDistanceItem(Modifier, name, compactAddress, distance, onClick)
    }
}

@Composable
private fun LocationWithDistanceItem(
    modifier: Modifier = Modifier,
    name: String,
    compactAddress: String,
    distance: String?,
    onClick: () -> Unit
) {
    val theme = LifeChurchTheme

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight lets the name and address take all width left over after the distance and
        // chevron.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name,
                color = theme.colors.text.primary,
                style = theme.typography.body.copy(fontWeight = FontWeight.Bold)
            )

            Text(
                text = compactAddress,
                color = theme.colors.text.secondary,
                style = theme.typography.footnote
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // When the distance is null, no text is shown, but the chevron still is.
            distance?.let {
                Text(
                    text = it,
                    color = theme.colors.text.secondary,
                    style = theme.typography.subhead
                )
            }

            // Decorative icon, so it has no content description for accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_right_chevron_carrot),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = theme.colors.icons.secondary,
            )
        }
    }
}
