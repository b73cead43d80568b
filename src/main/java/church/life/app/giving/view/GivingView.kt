/*
 * Shows the giving flow by reading the shared app state from AppViewModel and picking a sub-view
 * for the current giving screen. On first composition it reports that the screen appeared, and on
 * each lifecycle start it refreshes Google Pay availability through the hosting Activity. If the
 * donation status marks giving as unavailable, that view replaces everything else. Otherwise form
 * and schedule screens show the form, and processing shows the processing animation. The result
 * screen plays that animation once before the confirmation, and any other screen shows a spinner.
 */
package church.life.app.giving.view

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.common.LifecycleHandler
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GivingScreen
import church.life.lccommon.viewmodel.appstate.currentScreen
import church.life.lccommon.viewmodel.appstate.givingTrackingContext
import church.life.lccommon.viewmodel.events.onGivingScreenAppear

@Composable
fun GivingView(
    modifier: Modifier = Modifier,
    contentCardsViewModel: BrazeContentCardsViewModel,
    givingViewModel: GivingViewModel = viewModel()
) {
    val context = LocalContext.current
    // Keyed on the context, so this runs on entering composition and again only if the context
    // changes.
    LaunchedEffect(context) {
        AppViewModel.model.onGivingScreenAppear()
    }
    // The local context must be an Activity here, because the cast throws otherwise.
    LifecycleHandler(
        onStart = {
            AppViewModel.updateGooglePayAvailability(context as Activity)
        }
    )

    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val donationStatus = appState.giving.status

    // Holds the current GivingScreen from app state, and the when below switches on it.
    val shouldShowLoading = appState.currentScreen

    // Shows the success animation again whenever the result screen is entered anew
    val shouldShowProcessing = remember { mutableStateOf(true) }
    // For example, going from PROCESSING to RESULT sets the flag back to true, so the animation
    // replays, while recompositions that stay on RESULT leave it false.
    if (shouldShowLoading != GivingScreen.RESULT) shouldShowProcessing.value = true

    donationStatus?.let {
        if (!it.isAvailable) {
            GivingUnavailableView(it)
            // Returning early skips every screen branch; a null status falls through to them.
            return
        }
    }

    when (shouldShowLoading) {
        GivingScreen.FORM, GivingScreen.SCHEDULE -> {
            GivingFormView(
                modifier
                    .fillMaxSize()
                    .background(LifeChurchTheme.colors.canvas.secondary),
                givingViewModel,
                givingViewModel.isFullScreen,
            )
        }

        GivingScreen.PROCESSING -> GivingProcessingView()

        GivingScreen.RESULT -> {
            if (shouldShowProcessing.value) {
                // When the animation finishes, the flag is cleared, and the recomposition that
                // follows shows the confirmation.
                GivingProcessingView(
                    textsFadeAway = true,
                    onAnimationCompleted = {
                        shouldShowProcessing.value = false
                    }
                )
            } else {
                // Each donation field is passed as null when the state holds no donation.
                GivingConfirmationView(
                    givingViewModel,
                    contentCardsViewModel,
                    appState.giving.donation?.title,
                    appState.giving.donation?.body,
                    appState.giving.donation?.emailBody,
                    appState.giving.donation?.cta,
                    trackingContext = appState.givingTrackingContext,
                )
            }
        }

        else -> Box(
            modifier = Modifier.fillMaxSize()
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = LifeChurchTheme.colors.text.primary,
            )
        }
    }
}

@Preview
@Composable
fun GivingViewPreview() {
    // The theme has empty content, so the preview renders nothing from this view.
    LifeChurchTheme {
    }
}
