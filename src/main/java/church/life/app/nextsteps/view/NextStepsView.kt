/*
 * Builds the Compose "Connect" screen that lists next steps from the shared app state.
 * NextStepsView reads AppViewModel's state flow, picks a location, and shows either a header
 * (logged in) or a login prompt card (logged out), followed by one card per next step. Tapping a
 * step card opens that step through Intents and logs a tap event. Tapping the prompt opens login
 * onboarding and logs a button event. On first composition the screen asks the view model to load
 * locations and logs a screen view.
 */
package church.life.app.nextsteps.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.contentCard.HeroContentCardView
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.nextsteps.NextStep
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackNextStepsItemTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.appstate.nextSteps
import church.life.lccommon.viewmodel.events.onLocationsAppear

/**
 * Header for logged-in users: headline and description, centred and spaced 10dp apart, in primary
 * and secondary text colours.
 */
@Composable
private fun NextStepsHeaderView() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.next_steps_headline),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.title3,
        )
        Text(
            text = stringResource(id = R.string.next_steps_description),
            color = LifeChurchTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body,
        )
    }
}

/**
 * Card for one next step. The location only supplies its campus code to the intent, and the
 * referrer is passed through unchanged.
 */
@Composable
private fun NextStepsItemView(
    modifier: Modifier = Modifier,
    nextStep: NextStep,
    location: SharedLocation?,
    referrer: String?,
) {
    val context = LocalContext.current
    val imageSet = UrlSet.from(nextStep.iconTemplate, nextStep.color)
    // Draws over the step icon, fading from 40% black to fully transparent.
    val garnishGradient = listOf(Color.Black.copy(alpha = 0.4f), Color.Black.copy(alpha = 0.0f))
    HorizontalMediumContentCardView(
        modifier = modifier,
        imageUrl = imageSet,
        iconLinearGradientColors = garnishGradient,
        title = nextStep.label,
        description = nextStep.descriptionText,
        onClick = {
            Intents.toNextStep(context, nextStep, location?.campusCode, referrer)?.let { intent ->
                Intents.startActivity(context, intent)
            }
            TrackingUtil.trackNextStepsItemTap(TrackingScreen.CONNECT, nextStep)
        }
    )
}

/**
 * Top bar whose back button calls onBackClick. NextStepsView uses it only when showAppBar is true.
 */
@Composable
fun NextStepsAppBar(
    title: String,
    onBackClick: () -> Unit,
) {
    LCTopAppBar(
        title = title,
        navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick)
    )
}

/**
 * Shows the next steps list. If the user is not logged in, a login prompt card is shown above it.
 */
@Composable
fun NextStepsView(
    showAppBar: Boolean = true,
    locationId: String? = null,
    referrer: String? = null,
    onBackClick: () -> Unit = {},
) {
    // The anonymous object's enclosing method is this composable, so its runtime name becomes the
    // tracking name. If the name is null, the screen view is tracked with an empty string.
    val functionName = object {}.javaClass.enclosingMethod?.name
    // Keyed on Unit, so it runs once when the view enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AppViewModel.model.onLocationsAppear()
        // Track screen view
        TrackingUtil.trackScreenView(TrackingScreen.CONNECT, functionName ?: "")
    }

    val context = LocalContext.current
    // Recomposes whenever the view model publishes new state, and stops collecting while the
    // lifecycle is below STARTED.
    val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

    val nextSteps = state.nextSteps
    // An explicit locationId is looked up first. If no id is given, or the lookup returns null,
    // the user's own location is used instead. For example, an unknown id falls back to
    // myLocation.
    val location = locationId?.let { state.location.location(it) } ?: state.myLocation
    val isUserLoggedIn = state.account.isLoggedIn

    // With showAppBar false, the top bar slot gets an empty lambda, so no bar is drawn.
    Scaffold(
        topBar = if (showAppBar) {
            { NextStepsAppBar(title = stringResource(R.string.connect), onBackClick = onBackClick) }
        } else {
            {}
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues),
                contentPadding = PaddingValues(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    item {
                        // All content sits in a single lazy item, so the step cards are composed
                        // together inside one column. That column's width is capped at
                        // maxContentWidth.
                        Column(
                            modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
                            verticalArrangement = Arrangement.spacedBy(space = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            if (isUserLoggedIn) {
                                NextStepsHeaderView()
                            } else {
                                // These strings are resolved here because stringResource needs
                                // composable scope and cannot be called inside the onClick lambda.
                                // They are passed on to onLogInClick for tracking.
                                val loginPromptTitle = stringResource(R.string.login_prompt_next_steps_title)
                                val loginPromptButton = stringResource(R.string.login_prompt_button)
                                HeroContentCardView(
                                    backgroundImage = R.drawable.bg_loggin_prompt_3,
                                    headlineText = stringResource(R.string.login_prompt_headline),
                                    titleText = stringResource(R.string.login_prompt_next_steps_title),
                                    buttonText = stringResource(R.string.login_prompt_button),
                                    onClick = { onLogInClick(context, loginPromptTitle, loginPromptButton) },
                                )
                            }
                            // Cards follow the order of the state list. An empty list leaves only
                            // the header or the login prompt.
                            nextSteps.forEach { nextStep ->
                                NextStepsItemView(
                                    modifier = Modifier.fillMaxWidth(),
                                    nextStep = nextStep,
                                    location = location,
                                    referrer = referrer
                                )
                            }
                        }
                    }
                }
            )
        }
    )
}

/**
 * Starts login onboarding first, then logs a tapped content-card event on the Connect screen. The
 * event uses the button label and tags its type as "Login Prompt" with the card title.
 */
private fun onLogInClick(context: Context, title: String, label: String) {
    Intents.startActivity(context, Intents.toLoginOnboarding(context))
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        TrackingScreen.CONNECT,
        label,
        mapOf(
            TrackingParameter.TYPE to "Login Prompt",
            TrackingParameter.TITLE to title,
        ),
    )
}

/**
 * Uses every default: app bar shown, no explicit location, no referrer, and a no-op back action.
 */
@Preview
@Composable
fun NextStepsViewPreview() {
    LifeChurchTheme {
        NextStepsView()
    }
}
