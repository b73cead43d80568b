/*
 * Shows a Compose screen that picks between the check-in view for logged-in users and an
 * onboarding prompt for everyone else, reading both login and location from the shared app view
 * model state. The onboarding chooses its headline and image from whether the user's location is
 * Church Online. Its two buttons record a tap for the check-in onboarding screen, then open login
 * or close the activity. A permission result for request code 101 may show a location warning, and
 * every resume refreshes remote configuration.
 */
package church.life.app.checkin.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.checkin.view.CheckInOnboardingView
import church.life.app.checkin.view.CheckInView
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.LocationUtil
import church.life.app.util.RemoteConfigUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.getLocationPermissions
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.getMyLocation

/**
 * Activity showing the check-in view, or the check-in onboarding when the user is not logged in.
 * @see BaseAppCompatActivity
 */
class CheckInActivity : BaseAppCompatActivity() {

    /**
     * Both callers pass fixed labels, "Log In" and "Back", which are recorded as given.
     */
    private fun trackButtonTapForCheckInOnboarding(label: String) {
        TrackingUtil.trackButtonTap(TrackingScreen.CHECK_IN_ONBOARDING, label)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            LifeChurchTheme {
                val context = LocalContext.current
                // The cast yields null if the Compose context is not a FragmentActivity; the
                // buttons then only record their tap and do nothing else.
                val activity = context as? FragmentActivity
                // State is collected only while the lifecycle allows it, and any change to
                // isLoggedIn recomposes this block and swaps between the two views without
                // recreating the activity.
                val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                val isLoggedIn = state.account.isLoggedIn

                if (isLoggedIn) {
                    CheckInView()
                } else {
                    val myLocation = state.getMyLocation()
                    // A missing location counts as not online, so the regular headline and image
                    // are shown.
                    val isOnline = myLocation?.isChurchOnline ?: false
                    CheckInOnboardingView(
                        headline = stringResource(
                            if (isOnline) {
                                R.string.check_in_onboarding_message_church_online
                            } else {
                                R.string.check_in_onboarding_message
                            }
                        ),
                        imageId = if (isOnline) {
                            R.drawable.bg_chech_in_onboarding_church_online
                        } else {
                            R.drawable.bg_chech_in_onboarding
                        },
                        onLogInClick = {
                            trackButtonTapForCheckInOnboarding(label = "Log In")
                            activity?.supportFragmentManager?.let { Intents.openLogin(it) }
                        },
                        onBackClick = {
                            trackButtonTapForCheckInOnboarding(label = "Back")
                            activity?.finish()
                        },
                    )
                }
            }
        }
    }

    /**
     * Presents a location warning if location is not authorized and no permission rationale should be shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 101 is handled; any other code is passed to the superclass alone.
        when (requestCode) {
            101 -> {
                val authorized = LocationUtil.authorized
                val permissions = getLocationPermissions()
                // If any location permission still warrants a rationale, the warning is held back,
                // so it appears only when the system will not explain the request itself.
                val shouldShowRequestRationale = permissions.any {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, it)
                }
                if (!authorized && !shouldShowRequestRationale) {
                    LocationUtil.presentLocationWarning(this, TrackingScreen.CHECK_IN_ONBOARDING)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume right after onCreate.
        RemoteConfigUtil.update()
    }
}
