/*
 * Renders the giving form's location selector: a dropdown row that shows the selected campus name,
 * with a current-location dot from AtCurrentLocationIcon and an optional down arrow in its
 * trailing slot. The dot reads the app-wide state from AppViewModel and compares that location's
 * name with the campus name. Tapping the row opens the location bottom sheet when the host is a
 * FragmentActivity, then logs a button tap with the given screen and context name. A preview wraps
 * the button in the theme with a sample campus.
 */
package church.life.app.giving.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.getCurrentLocation

// Marks the campus with a dot, blue when it matches the current location and yellow otherwise.
@Composable
fun AtCurrentLocationIcon(
    campus: GivingCampus?,
): Unit? {
    // Collecting with lifecycle awareness recomposes this icon whenever the app state changes, and
    // stops collecting while the lifecycle is below started.
    val currentLocation = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value.getCurrentLocation()
    val currentLocationName = currentLocation?.name
    // No dot is drawn, and null is returned, when there is no campus, when campus.isChurchOnline
    // is true, or when no current location name is known; otherwise the Unit from Icon is
    // returned.
    return if (campus != null && !campus.isChurchOnline && currentLocationName != null) {
        Icon(
            painter = painterResource(id = R.drawable.location_fill_circle),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 4.dp),
            tint = if (currentLocationName == campus.name) {
                LifeChurchTheme.colors.utility.actionBlue
            } else {
                LifeChurchTheme.colors.utility.warningYellow
            },
        )
    } else {
        null
    }
}

/**
 * The row's title, placeholder and test tag all come from string resources. isLoading is fixed to
 * false and the style is always DROPDOWN, so only hasError changes the row's state. The trailing
 * slot puts the location dot before the optional arrow.
 */
@Composable
fun GivingFormLocationButton(
    modifier: Modifier = Modifier,
    contextName: String?,
    trackingScreen: TrackingScreen,
    selected: GivingCampus?,
    showArrow: Boolean = true,
    hasError: Boolean,
) {
    // The context is read during composition because the click lambda below runs outside it.
    val ctx = LocalContext.current
    GivingFormRow(
        modifier = modifier.testTag(stringResource(church.life.app.R.string.giving_parameter_location)),
        title = stringResource(church.life.app.R.string.location_title),
        value = selected?.name,
        placeholder = stringResource(church.life.app.R.string.giving_select_location),
        hasError = hasError,
        isLoading = false,
        style = GivingFormRowStyle.DROPDOWN,
        trailingIcon = {
            AtCurrentLocationIcon(selected)
            if (showArrow) Icon(imageVector = Icons.Rounded.KeyboardArrowDown, contentDescription = null)
        },
    ) {
        // The bottom sheet needs a FragmentActivity host; with any other context nothing opens,
        // yet the tap below is still tracked.
        if (ctx is FragmentActivity) Intents.showSetGivingLocationBottomSheet(ctx)
        // A null contextName is passed through as a null map value under CONTEXT.
        TrackingUtil.trackButtonTap(
            trackingScreen,
            "Location",
            mapOf(TrackingParameter.CONTEXT to contextName),
        )
    }
}

/**
 * Renders the button with a sample campus on the secondary canvas color with 16 dp padding;
 * showArrow defaults to true.
 */
@Preview
@Composable
fun GivingFormLocationButtonPreview(
    showArrow: Boolean = true
) {
    LifeChurchTheme {
        Box(
            modifier = Modifier
                .background(LifeChurchTheme.colors.canvas.secondary)
                .padding(16.dp)
        ) {
            GivingFormLocationButton(
                contextName = null,
                trackingScreen = TrackingScreen.GIVING_FORM,
                selected = GivingCampus(
                    id = "1",
                    attributes = GivingCampus.Attributes(
                        name = "Springfield",
                        code = "spf",
                        isPreferred = false,
                        location = GivingCampus.Location(
                            street1 = "123 Example St",
                            street2 = "",
                            city = "Springfield",
                            state = "ST",
                            country = "USA",
                            postalCode = "00000-0000",
                            latitude = 35.649906,
                            longitude = -97.421782,
                        ),
                    ),
                ),
                showArrow = showArrow,
                hasError = false,
            )
        }
    }
}
