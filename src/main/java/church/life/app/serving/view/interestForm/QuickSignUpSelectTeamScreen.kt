/*
 * Shows a list of serving teams, lets the user pick one and then submit a sign-up or continue to a
 * student form. QuickSignUpSelectTeamRoot reads the shared AppViewModel state and works out the
 * button label and whether the button is enabled. It then hands plain values and callbacks to the
 * stateless QuickSignUpSelectTeamScreen, which renders OpportunitiesListView inside a wrapper with
 * a sticky button. Tapping a team sends it to onSelectOpportunity, which updates the same shared
 * state. Tapping the button goes to onSubmitClick, which branches on the button type captured at
 * the last recomposition.
 */
package church.life.app.serving.view.interestForm

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.list.ListItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.serving.view.interestForm.composable.ScreenWrapperWithStickyButton
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.signup.SignUpButtonType
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.canSubmitSignUp
import church.life.lccommon.viewmodel.appstate.signUpCurrentButtonType
import church.life.lccommon.viewmodel.appstate.signUpOpportunities
import church.life.lccommon.viewmodel.appstate.signUpOpportunity
import church.life.lccommon.viewmodel.appstate.studentFormUrl
import church.life.lccommon.viewmodel.events.onSelectOpportunity
import church.life.lccommon.viewmodel.events.onSubmitSignUp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
fun QuickSignUpSelectTeamRoot(
    onBackClick: () -> Unit,
    onFormSubmitted: () -> Unit,
) {
    val context = LocalContext.current
    // Collecting with lifecycle awareness recomposes this root whenever the shared state changes,
    // so every value derived below stays current.
    val currentState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    val buttonType = currentState.signUpCurrentButtonType
    // The button is disabled while a submission is running, even if the state otherwise allows
    // submitting. For example, canSubmitSignUp true with buttonType SUBMITTING gives false, which
    // blocks a second tap.
    val canSubmit = currentState.canSubmitSignUp && buttonType != SignUpButtonType.SUBMITTING
    val opportunities = currentState.signUpOpportunities
    val isOppLoading = currentState.signUp.isLoadingOpportunities
    val selectedOpp = currentState.signUpOpportunity
    QuickSignUpSelectTeamScreen(
        topBar = {
            LCTopAppBar(
                navigationButton = LCTopAppBar.NavigationButton.Back(
                    onClick = onBackClick
                )
            )
        },
        opportunities = opportunities,
        isLoading = isOppLoading,
        selectedOpportunity = selectedOpp,
        buttonText = getSignUpButtonText(buttonType),
        canSubmit = canSubmit,
        onOpportunityClick = { opp -> AppViewModel.model.onSelectOpportunity(opp) },
        onSubmitClick = {
            onSubmitClick(
                context = context,
                currentButtonType = buttonType,
                onFormSubmitted = onFormSubmitted
            )
        }
    )
}

/**
 * Holds no state of its own. Everything it shows comes from parameters, so it can be rendered with
 * any list and selection.
 */
@Composable
private fun QuickSignUpSelectTeamScreen(
    topBar: @Composable () -> Unit = {},
    opportunities: List<ProfileOpportunity>,
    isLoading: Boolean,
    selectedOpportunity: ProfileOpportunity?,
    buttonText: String,
    canSubmit: Boolean,
    onOpportunityClick: (opp: ProfileOpportunity) -> Unit,
    onSubmitClick: () -> Unit,
) {
    val context = LocalContext.current

    // Keying on Unit logs the screen view once when the screen enters composition, not on every
    // recomposition. screenClass is the simple class name of whatever Context hosts the
    // composition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(
            TrackingScreen.SELECT_SERVING_TEAM,
            screenClass = context::class.java.simpleName
        )
    }

    // showLoading reflects whether opportunities are still loading. Button enablement and clicks
    // pass straight through from the root.
    ScreenWrapperWithStickyButton(
        topBar = topBar,
        showLoading = isLoading,
        buttonText = buttonText,
        buttonEnabled = canSubmit,
        onButtonClick = onSubmitClick
    ) {
        OpportunitiesListView(
            modifier = Modifier.fillMaxWidth(),
            opportunities = opportunities,
            selectedOpportunity = selectedOpportunity,
            onOpportunityClick = { onOpportunityClick(it) },
        )
    }
}

@Composable
private fun OpportunitiesListView(
    modifier: Modifier = Modifier,
    opportunities: List<ProfileOpportunity>,
    selectedOpportunity: ProfileOpportunity?,
    onOpportunityClick: (opp: ProfileOpportunity) -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is the first lazy item, so it scrolls away with the list instead of staying
        // pinned.
        item {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Select a Serving Team",
                style = LifeChurchTheme.typography.title2,
                textAlign = TextAlign.Center
            )
        }

        // Each card is given a fixed maximum content width and is centred by the column's
        // horizontal alignment.
        items(opportunities) { opportunity ->
            Column(
                modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Selection is matched by id, not by object identity. When nothing is selected, no
                // card is highlighted.
                val isSelected = selectedOpportunity != null && opportunity.id == selectedOpportunity.id
                ListItemCard(
                    title = opportunity.name,
                    description = opportunity.descriptionText,
                    isSelected = isSelected,
                    onClick = { onOpportunityClick(opportunity) }
                )
            }
        }
    }
}

/**
 * A null or unlisted type, including SUBMIT_FOR_USER_OVER_18, falls to the default Submit label.
 * Only the under-18 type shows Next.
 */
@Composable
private fun getSignUpButtonText(type: SignUpButtonType?): String {
    return when (type) {
        SignUpButtonType.SUBMITTING -> stringResource(R.string.button_submitting)
        SignUpButtonType.SUBMIT_FOR_USER_UNDER_18 -> stringResource(R.string.button_next)
        else -> stringResource(R.string.button_submit)
    }
}

/**
 * Only SUBMIT_FOR_USER_UNDER_18 and SUBMIT_FOR_USER_OVER_18 do anything. SUBMITTING, null and any
 * other type are ignored.
 */
private fun onSubmitClick(
    context: Context,
    currentButtonType: SignUpButtonType?,
    onFormSubmitted: () -> Unit,
) {
    // The state is read at click time rather than captured at composition, so studentFormUrl
    // reflects the latest value.
    val currentState = AppViewModel.model.stateFlow.value
    when (currentButtonType) {
        SignUpButtonType.SUBMIT_FOR_USER_UNDER_18 -> {
            // Under-18 users are not submitted here. Instead they are sent to the student form URL
            // through the deep-link handler, and the tap is tracked afterwards.
            DeepLinkUtil(context).handleUriString(currentState.studentFormUrl)
            TrackingUtil.trackButtonAction(
                component = TrackingComponent.BUTTON,
                action = TrackingAction.TAPPED,
                screen = TrackingScreen.SERVING_FORM_ONE_SCREEN,
                label = "Next"
            )
        }

        SignUpButtonType.SUBMIT_FOR_USER_OVER_18 -> {
            // The coroutine runs in a fresh MainScope that is not tied to this composable's
            // lifecycle.
            MainScope().launch {
                AppViewModel.model.onSubmitSignUp(null)
                // Because it sits after onSubmitSignUp inside the same coroutine, the completion
                // callback runs only once that call returns, and tracking runs after the callback.
                onFormSubmitted()
                TrackingUtil.trackButtonAction(
                    component = TrackingComponent.BUTTON,
                    action = TrackingAction.TAPPED,
                    screen = TrackingScreen.SERVING_FORM_ONE_SCREEN,
                    label = "Submit"
                )
            }
        }

        else -> Unit
    }
}
