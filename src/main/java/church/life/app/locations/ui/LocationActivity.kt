/*
 * Shows one church location's details, or a location picker when no location can be resolved.
 * onCreate reads an optional location id from the launching intent and chooses the tracking screen
 * from it. The Compose content then collects the shared app model state and looks up the location
 * on each recomposition, so the same screen switches from the picker to the detail view once a
 * location resolves. Email Us opens a contact form through the result launcher, which shows a
 * confirmation snackbar when the form returns RESULT_OK.
 */
package church.life.app.locations.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.locations.extensions.isMyLocation
import church.life.app.locations.view.MyLocationTopBarView
import church.life.app.locations.view.MyLocationView
import church.life.app.locations.view.SelectLocationView
import church.life.app.locations.view.trackButtonTapForCurrentLocation
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.mailer.ContactEmailType
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackViewLocation
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.appstate.serviceTimes
import church.life.lccommon.viewmodel.appstate.specialServiceTimes
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import kotlinx.coroutines.launch

class LocationActivity : BaseAppCompatActivity() {

    /**
     * Registered as a property initializer so registration happens before the activity starts. Any
     * result other than RESULT_OK, such as a cancelled form, is ignored without a message.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            showSnackbar(
                0,
                R.string.email_sent,
                0,
                null
            )
        }
    }

    /**
     * Passes the location id as a string so the contact form is tied to this location. The tap is
     * tracked with the campus code and the screen chosen in onCreate.
     */
    private fun onEmailUsClick(location: SharedLocation, screen: TrackingScreen) {
        val intent = Intents.toNewContactForm(
            this,
            ContactEmailType.APP_CONTACT,
            location.id.toString()
        )
        resultLauncher.launch(intent)
        trackButtonTapForCurrentLocation("Email Us", location.campusCode, screen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no id, this is the user's own location, so the screen is MY_LOCATION. With an id
        // such as "42", it is LOCATION_DETAIL, and that stays true even if the lookup later falls
        // back.
        val locationId = Intents.findString(this, "location_id")
        val screen = when (locationId) {
            null -> TrackingScreen.MY_LOCATION
            else -> TrackingScreen.LOCATION_DETAIL
        }
        setContent {
            LifeChurchTheme {
                // Keyed on Unit, so the model is told only once when this content enters
                // composition, not on every state update.
                LaunchedEffect(Unit) {
                    AppViewModel.model.onLocationsAppear()
                }
                val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                // If the id is not found in state, this falls back to the preferred location. If
                // neither exists, the picker is shown.
                val location = locationId
                    ?.let { state.location.location(it) }
                    ?: state.getMyLocation()

                if (location == null) {
                    // The scope is tied to this branch of the composition, so an update still
                    // running is cancelled if the branch leaves.
                    val scope = rememberCoroutineScope()
                    // We don't yet have a location preference, so we will prompt the user
                    // to select one
                    SelectLocationView(
                        topBar = {
                            LCTopAppBar(
                                title = stringResource(R.string.locations_title_set_my_location),
                                navigationButton = LCTopAppBar.NavigationButton.Back { finish() }
                            )
                        },
                        selectedLocation = null,
                        onLocationSelected = { sharedLocation ->
                            sharedLocation?.guid?.let { guid ->
                                scope.launch {
                                    // A selection without a guid is skipped. A failed update is
                                    // posted as an error instead of propagating out of the
                                    // coroutine.
                                    try {
                                        AppViewModel.model.updatePreferredCampus(
                                            guid
                                        )
                                    } catch (e: Throwable) {
                                        MessageUtil.postError(e)
                                    }
                                }
                            }
                        },
                        onDoneWithErrorClick = { finish() },
                        trackingScreen = TrackingScreen.SET_MY_LOCATION
                    )
                } else {
                    // Both time lists are recomputed only when the location changes. If state
                    // changes while the location stays equal, the remembered lists are kept.
                    val serviceTimes = remember(location) { state.serviceTimes(location) }
                    val specialServiceTimes = remember(location) { state.specialServiceTimes(location) }
                    val isSpecialTimesFirst = state.location.isSpecialTimesFirst
                    // Logs the location view once when the detail branch first composes. It
                    // records whether the shown location is the user's own.
                    LaunchedEffect(Unit) {
                        TrackingUtil.trackViewLocation(location, preferred = location.isMyLocation())
                    }
                    // The same tracking screen is passed to the top bar and the body, so their
                    // events share one screen value.
                    MyLocationView(
                        topBar = {
                            MyLocationTopBarView(
                                location = location,
                                trackingScreen = screen,
                                onBackClick = { finish() }
                            )
                        },
                        location = location,
                        isSpecialTimesFirst = isSpecialTimesFirst,
                        serviceTimes = serviceTimes,
                        specialServiceTimes = specialServiceTimes,
                        trackingScreen = screen,
                        onEmailUsClick = { onEmailUsClick(location, screen) }
                    )
                }
            }
        }
    }
}
