/*
 * Shows the location picker for setting the user's location in two ways: as plain content, or
 * inside a modal bottom sheet. The first version can preselect the current location from app
 * state. When a location is picked, it saves the preferred campus before calling back and closing.
 * The sheet version passes each selection straight to its caller and does no saving itself.
 */
package church.life.app.locations.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.updatePreferredCampus

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

/**
 * Chosen non-null locations are saved as the preferred campus. Then onLocationSet runs and the
 * sheet closes, in that order.
 */
@Composable
fun SetMyLocationModal(
    withMyLocation: Boolean = false,
    onLocationSet: ((SharedLocation) -> Unit)? = null,
    closeBottomSheet: () -> Unit,
) {
    // App state is collected only when withMyLocation is true. Otherwise the picker opens with
    // nothing selected.
    val myLocation = if (withMyLocation) {
        val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
        state.getMyLocation()
    } else {
        null
    }

    val scope = rememberCoroutineScope()
    val topBar: (@Composable () -> Unit) = {
        LCTopAppBar(
            title = stringResource(R.string.locations_title_set_my_location),
            navigationButton = LCTopAppBar.NavigationButton.Down(closeBottomSheet),
        )
    }

    SelectLocationView(
        topBar = topBar,
        selectedLocation = myLocation,
        onLocationSelected = { location ->
            if (location != null) {
                // The scope is tied to this composition, so leaving the screen cancels a save that
                // is still running.
                scope.launch {
                    try {
                        // The callback and close run only after the update returns normally. If it
                        // throws, the sheet stays open and the error is posted.
                        AppViewModel.model.updatePreferredCampus(location.guid)
                        onLocationSet?.invoke(location)
                        closeBottomSheet()
                    } catch (ex: CancellationException) {
                        throw ex
                    } catch (ex: Throwable) {
                        MessageUtil.postError(ex)
                    }
                }
            }
        },
        onDoneWithErrorClick = closeBottomSheet,
        trackingScreen = TrackingScreen.SET_MY_LOCATION,
    )
}

/**
 * Shows the location picker for setting my location in a [ModalBottomSheet].
 *
 * @param[onDoneClick] A callback that fires when the user selects a location.
 *
 * @param[onCloseClick] A callback that fires when the sheet should be closed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetMyLocationModal(
    onDoneClick: (SharedLocation?) -> Unit,
    onCloseClick: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    // Dismiss requests do nothing here, so the sheet is closed only through the caller's handling
    // of onCloseClick.
    ModalBottomSheet(
        onDismissRequest = {},
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        // With a transparent container, this spacer leaves a 16dp gap above the rounded surface.
        Spacer(modifier = Modifier.size(16.dp))
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            tonalElevation = 3.dp,
        ) {
            // The picker is composed only while the sheet is not hidden, so it is removed once the
            // sheet hides.
            if (sheetState.currentValue != SheetValue.Hidden) {
                SelectLocationView(
                    topBar = {
                        LCTopAppBar(
                            title = stringResource(R.string.locations_title_set_my_location),
                            navigationButton = LCTopAppBar.NavigationButton.Down(onCloseClick),
                        )
                    },
                    onLocationSelected = onDoneClick,
                    onDoneWithErrorClick = onCloseClick,
                    trackingScreen = TrackingScreen.SET_MY_LOCATION,
                )
            }
        }
    }
}
