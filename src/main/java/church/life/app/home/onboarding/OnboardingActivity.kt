/*
 * Shows the onboarding screen in Compose and turns the view model's one-shot events into
 * navigation. The view model supplies the behavior state that the view renders and receives the
 * get-started click. Its events start login onboarding, launch the location screen for a result,
 * or close this activity. Any result other than RESULT_OK from the location screen leaves
 * onboarding open.
 */
package church.life.app.home.onboarding

import android.app.Activity
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.account.loginOnboarding.model.LoginOnboardingMode
import church.life.app.common.ObserveAsEvents
import church.life.app.home.onboarding.viewmodel.OnboardingViewModel
import church.life.app.intents.Intents
import church.life.app.locations.ui.SetMyLocationMode
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class OnboardingActivity : BaseAppCompatActivity() {
    val viewModel by viewModels<OnboardingViewModel>()

    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A successful result from the location screen finishes onboarding
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    @Composable
    fun EventsHandler(model: OnboardingViewModel) {
        // Login onboarding is started without asking for a result, so returning from it does not
        // close this screen.
        ObserveAsEvents(flow = model.eventFlow) { event ->
            when (event) {
                is OnboardingViewModel.UiEvent.LaunchLoginOnboardingScreen -> Intents.startActivity(
                    this,
                    Intents.toLoginOnboarding(
                        this,
                        LoginOnboardingMode.WithMaybeLaterButton
                    )
                )

                is OnboardingViewModel.UiEvent.LaunchSetMyLocationScreen -> resultLauncher.launch(
                    Intents.toSetMyLocation(this, mode = SetMyLocationMode.Onboarding)
                )

                is OnboardingViewModel.UiEvent.FinishScreen -> finish()
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered disabled, with an empty handler
        onBackPressedDispatcher.addCallback(this, false) {
            // While the callback stays disabled, the dispatcher skips it and back presses get the
            // default handling.
            return@addCallback
        }

        setContent {
            LifeChurchTheme {
                // Collected only while the activity is at least STARTED, and each new behavior
                // recomposes the view.
                val behavior by viewModel.onboardingBehavior.collectAsStateWithLifecycle()
                EventsHandler(model = viewModel)
                // The click goes straight to the view model, which decides which event follows.
                OnboardingView(
                    onboardingBehavior = behavior,
                    onGetStartedClick = viewModel::onGetStartedClick
                )
            }
        }
    }
}
