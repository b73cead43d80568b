/*
 * Lets the user choose a preferred campus location, set up by intent extras that carry an optional
 * deep link, a preselected location id and a mode. onCreate reads the extras and renders a Compose
 * location picker whose top bar title, header and tracking screen differ between onboarding and
 * default modes. Picking a location launches a coroutine that saves the campus guid through the
 * shared app model, then follows the deep link, returns RESULT_OK, may open login onboarding and
 * finishes. Back returns RESULT_CANCELED, and failures are posted as errors while the screen stays
 * open.
 */
package church.life.app.locations.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.account.loginOnboarding.model.LoginOnboardingMode
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.locations.view.SelectLocationView
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.DeepLinkUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import kotlinx.coroutines.launch

class SetMyLocationActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val deeplink = intent?.extras?.getString("link")
        val initialLocationId = intent?.extras?.getString("location_id")
        // Only an extra equal to the data object's string form, "Onboarding", selects onboarding
        // mode; a missing or any other value falls back to Default.
        val mode = intent.extras?.getString("mode").let {
            if (it == SetMyLocationMode.Onboarding.toString()) {
                SetMyLocationMode.Onboarding
            } else {
                SetMyLocationMode.Default
            }
        }
        setContent {
            LifeChurchTheme {
                // The scope belongs to the composition, so a save still running is cancelled if
                // this content leaves composition.
                val coroutineScope = rememberCoroutineScope()
                SelectLocationView(
                    topBar = {
                        LCTopAppBar(
                            title = if (mode is SetMyLocationMode.Onboarding) {
                                null
                            } else {
                                stringResource(R.string.locations_title_set_my_location)
                            }, navigationButton = LCTopAppBar.NavigationButton.Back {
                                // Cancelling tells the caller that no location was saved.
                                setResult(RESULT_CANCELED)
                                finish()
                            },
                        )
                    },
                    header = if (mode == SetMyLocationMode.Onboarding) {
                        stringResource(R.string.location_onboarding_set_my_location)
                    } else {
                        null
                    },
                    scannedLocationId = initialLocationId,
                    onLocationSelected = {
                        coroutineScope.launch {
                            onLocationSelected(
                                location = it,
                                redirectToUrl = deeplink,
                                mode = mode
                            )
                        }
                    },
                    onDoneWithErrorClick = { setResult(RESULT_OK); finish() },
                    trackingScreen = if (mode == SetMyLocationMode.Onboarding) {
                        TrackingScreen.ONBOARDING_SET_MY_LOCATION
                    } else {
                        TrackingScreen.SET_MY_LOCATION
                    }
                )
            }
        }
    }

    /**
     * A null location, or one whose guid is null, returns at once with no result set, so the
     * activity stays open.
     */
    private suspend fun onLocationSelected(location: SharedLocation?, redirectToUrl: String?, mode: SetMyLocationMode) {
        if (location == null) return
        // Nothing happens for a location without a guid
        val guid = location.guid ?: return
        // If saving the campus fails, the method returns before setting a result or finishing, so
        // the user can pick again.
        try {
            AppViewModel.model.updatePreferredCampus(guid)
        } catch (e: Throwable) {
            MessageUtil.postError(e)
            return
        }
        // The deep link and login onboarding are started from this activity before finish() closes
        // it; any failure here posts the error and skips the later steps.
        try {
            redirectToUrl?.let { DeepLinkUtil(this).handleUriString(it) }
            setResult(RESULT_OK)
            openLoginOnboardingIfNeeded(mode)
            finish()
        } catch (e: Throwable) {
            MessageUtil.postError(e)
            return
        }
    }

    private fun openLoginOnboardingIfNeeded(mode: SetMyLocationMode) {
        // A logged-in user never sees login onboarding, and in Default mode it is never opened.
        if (AppViewModel.model.stateFlow.value.account.isLoggedIn) return
        if (mode == SetMyLocationMode.Onboarding) {
            Intents.startActivity(
                context = this,
                intent = Intents.toLoginOnboarding(
                    context = this,
                    mode = LoginOnboardingMode.WithMaybeLaterButton
                )
            )
        }
    }
}
