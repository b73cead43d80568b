/*
 * Shows the support screen, built from the shared app state: the current campus code, the
 * signed-in user's email and whether the profile is unavailable go to SupportView. Closing the
 * view finishes the activity.
 */
package church.life.app.profile.support

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.account.AuthState
import church.life.lccommon.viewmodel.appstate.myLocation

/**
 * Shows the support screen as Compose content inside the app theme. SupportView only gets plain
 * values and a close callback; it never sees the activity.
 */
class SupportActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // App state is read from the shared view model's flow here. A change to the
                // account or location therefore re-runs this block.
                val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                val myLocation = appState.myLocation
                val user = appState.account.user
                // This is true only for PROFILE_UNAVAILABLE.
                val profileUnavailable = appState.account.authState == AuthState.PROFILE_UNAVAILABLE
                // myLocation and user can be null. The safe calls then hand SupportView a null
                // campus code or email instead of throwing, for example when no one is signed in.
                SupportView(myLocation?.campusCode, user?.email, profileUnavailable) { finish() }
            }
        }
    }
}
