/*
 * Builds the location picker as one LazyColumn. The current and scanned locations are read
 * straight from app state, so their cards can be tagged. Items come in a fixed order: the optional
 * header, the error block, the any-location card, then, for each section, a header item followed
 * by one card per location. LocationItemCard passes a card's place in its section to ItemCard,
 * which shapes the corners, and hands the content to LocationItem. LocationItem lays out the text,
 * tags, distance and check mark. Every tap ends in onItemClick.
 */
package church.life.app.locations.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.common.menu.TagChip
import church.life.app.locations.extensions.formattedDistanceTo
import church.life.app.locations.extensions.isMyLocation
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.viewmodel.appstate.LocationState
import church.life.lccommon.viewmodel.appstate.getCurrentLocation
import church.life.lccommon.viewmodel.appstate.scannedLocation

/**
 * The location picker's list: an optional header text, the "any location" row, then one titled
 * group of cards per section. A tap reports the location (null for "any location").
 */
@Composable
fun LocationsListView(
    modifier: Modifier = Modifier,
    header: String? = null,
    includeAnyLocation: Boolean = false,
    noNearbyLocations: Boolean = false,
    locationsSections: List<LocationState.Section>,
    userLocationCoordinate: Pair<Double, Double>?,
    selectedLocation: SharedLocation?,
    hasError: Boolean,
    scannedLocationId: String? = null,
    trackingScreen: TrackingScreen?,
    onItemClick: (SharedLocation?) -> Unit,
) {
    // A one-time read of the state value, not a collected flow, so the current and scanned markers
    // change only when the caller recomposes this view.
    val state = AppViewModel.model.stateFlow.value
    val currentLocation = state.getCurrentLocation()
    val scannedLocation = state.scannedLocation(scannedLocationId)

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 20.dp),
    ) {
        // The header is its own item, so it scrolls away with the list.
        if (header != null) {
            item {
                Text(
                    modifier = Modifier.padding(vertical = 16.dp),
                    text = header,
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.primary,
                )
            }
        }

        // The error block does not replace the sections: any sections passed in still render below
        // it. Only the any-location card is dropped.
        if (hasError) {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = stringResource(R.string.locations_error_title),
                        style = LifeChurchTheme.typography.title3,
                        color = LifeChurchTheme.colors.text.primary,
                    )
                    Text(
                        text = stringResource(R.string.locations_error_description),
                        style = LifeChurchTheme.typography.subhead,
                        color = LifeChurchTheme.colors.text.secondary,
                    )
                }
            }
        }

        // Index 0 of count 1 makes this a lone card in ItemCard. It counts as selected exactly
        // when selectedLocation is null, and a tap reports null.
        if (includeAnyLocation && !hasError) {
            item {
                LocationItemHeader(stringResource(R.string.locations_list_header_title).uppercase(), Modifier.padding(vertical = 16.dp))
                ItemCard(Modifier.fillMaxWidth(), 0, 1) {
                    LocationItem(
                        name = stringResource(R.string.location_item_any_location_title),
                        address = stringResource(R.string.location_item_any_location_description),
                        isSelected = selectedLocation == null,
                        distance = null,
                        onClick = { onItemClick(null) },
                    )
                }
            }
        }

        // Each section adds one header item, then one item per location. For example, sections of
        // 3 and 2 locations add 1 + 3 + 1 + 2 = 7 items.
        locationsSections.forEach { section ->
            item {
                LocationItemHeader(section.name.uppercase(), Modifier.padding(vertical = 16.dp))
            }
            // The current and scanned tags use `==` against the state's locations, while selection
            // compares only ids. The no-nearby tag goes on the online location only when
            // noNearbyLocations is set.
            itemsIndexed(section.locations) { index, location ->
                LocationItemCard(
                    index,
                    section.locations.size,
                    location.isMyLocation(),
                    location == currentLocation,
                    location == scannedLocation,
                    location.isChurchOnline && noNearbyLocations,
                    location.name,
                    location.compactAddress,
                    location.id == selectedLocation?.id,
                    location.formattedDistanceTo(userLocationCoordinate),
                ) {
                    // This trailing lambda becomes LocationItemCard's onClick.
                    onItemClick(location)
                }
            }
        }
    }
}

/**
 * Uppercase section title above a group of location cards.
 */
@Composable
fun LocationItemHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = text,
        style = LifeChurchTheme.typography.subhead,
        color = LifeChurchTheme.colors.text.secondary,
    )
}

/**
 * One location in a card whose corners follow its place (index of count) in its section.
 */
@Composable
fun LocationItemCard(
    index: Int,
    count: Int,
    isMyLocation: Boolean,
    isCurrentLocation: Boolean,
    isScannedLocation: Boolean,
    isNoNearbyLocations: Boolean,
    name: String,
    address: String,
    isSelected: Boolean,
    distance: String?,
    onClick: () -> Unit,
) {
    // Arguments go to LocationItem by position, and its parameter order differs from this
    // function's: onClick comes before the four tag flags. Reordering either list silently swaps
    // values.
    ItemCard(Modifier.fillMaxWidth(), index, count) {
        LocationItem(
            name,
            address,
            isSelected,
            distance,
            onClick,
            isMyLocation,
            isCurrentLocation,
            isScannedLocation,
            isNoNearbyLocations,
        )
    }
}

/**
 * Name, address and distance of a location, its tags (my, current, scanned, no nearby
 * locations) and a check mark when it is the selected one.
 */
@Composable
fun LocationItem(
    name: String,
    address: String,
    isSelected: Boolean,
    distance: String?,
    onClick: () -> Unit,
    isMyLocation: Boolean = false,
    isCurrentLocation: Boolean = false,
    isScannedLocation: Boolean = false,
    isNoNearbyLocations: Boolean = false,
) {
    val theme = LifeChurchTheme
    // Padding comes after clickable, so the tap target and ripple cover the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column the width left over after the distance and check mark.
        // Long names then wrap instead of pushing those aside.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = name,
                color = theme.colors.text.primary,
                style = theme.typography.body.copy(fontWeight = FontWeight.Bold),
            )
            Text(
                text = address,
                color = theme.colors.text.secondary,
                style = theme.typography.footnote,
            )
            // Tags appear in a fixed order: my, current, scanned, no-nearby. The row is empty when
            // all four flags are false.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (isMyLocation) {
                    TagChip(text = stringResource(R.string.locations_tag_my), icon = painterResource(R.drawable.ic_tag_my_location))
                }
                if (isCurrentLocation) {
                    TagChip(text = stringResource(R.string.locations_tag_current), icon = painterResource(R.drawable.ic_tag_current_location))
                }
                if (isScannedLocation) {
                    TagChip(text = stringResource(R.string.locations_tag_scanned), icon = painterResource(R.drawable.qr_code))
                }
                if (isNoNearbyLocations) {
                    TagChip(text = stringResource(R.string.locations_tag_no_nearby_locations), icon = painterResource(R.drawable.ic_tag_no_nearby_locations))
                }
            }
        }

        // A null distance omits the text entirely, so no empty gap is left.
        distance?.let {
            Text(text = it, color = theme.colors.text.secondary, style = theme.typography.subhead)
        }

        // The check mark is the only visual cue for the selected location.
        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.ic_check_black_24dp),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = theme.colors.icons.primary,
            )
        }
    }
}
