/*
 * Builds the info wall menu screen in Jetpack Compose: a scaffold with a back-only top bar above
 * one lazy column holding an optional login prompt, the expandable sections and then the content
 * cards. Login status, sections and cards all come from the AppViewModel state flow, so the screen
 * recomposes whenever that shared state changes. At most one section is expanded at a time, and
 * the choice is kept in local remembered state. A back tap calls the caller's callback and then
 * logs a tap, and the login prompt opens onboarding and logs a content card action.
 */
package church.life.app.infoWallMenu.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.button.LCIconButton
import church.life.app.common.contentCard.CardViewLayout
import church.life.app.common.contentCard.ContentCardView
import church.life.app.common.contentCard.HeroContentCardView
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.infoWallMenuCards
import church.life.lccommon.viewmodel.appstate.infoWallMenuSections

@Composable
fun InfoWallMenuView(onBackClick: () -> Unit) {
    val context = LocalContext.current

    val appModel = AppViewModel.model
    // Collection follows the lifecycle, so updates are not collected while the screen is stopped
    // and the last value stays in place.
    val mainAsyncData by appModel.stateFlow.collectAsStateWithLifecycle()
    // Reading the delegated state once into a plain val gives every use below the same snapshot
    // within one composition.
    val mainAppState = mainAsyncData
    val isUserLoggedIn = mainAppState.account.isLoggedIn

    // The container color matches the top bar's color, so the bar and the list background read as
    // one surface.
    Scaffold(
        topBar = {
            InfoWallTopBarView(onBackClick = {
                onBackClick.invoke()
                TrackingUtil.trackButtonTap(TrackingScreen.INFO_WALL_MENU, "Back")
            })
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->

        // Sections
        val sections = mainAppState.infoWallMenuSections
        // The remote config may give no sections; then nothing is selected. remember has no key,
        // so the selection survives recomposition and is not reset when the sections list changes.
        var selectedSection by remember { mutableStateOf(sections.firstOrNull()) }

        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Logged-out users get a sign-in prompt on top
            if (!isUserLoggedIn) {
                // The strings are read once inside the item so the card and the click handler's
                // tracking get the same title and button text.
                item {
                    val title = stringResource(R.string.login_prompt_info_wall_title)
                    val buttonText = stringResource(R.string.login_prompt_button)
                    HeroContentCardView(
                        headlineText = stringResource(R.string.login_prompt_headline),
                        titleText = title,
                        buttonText = buttonText,
                        backgroundImage = R.drawable.bg_loggin_prompt_2,
                        layout = CardViewLayout.Phone,
                        onClick = { onLogInClick(context, title = title, buttonText = buttonText) }
                    )
                }
            }

            // The click lambda ignores both arguments and only sets the selection, so tapping the
            // section that is already expanded keeps it open rather than collapsing it.
            items(sections) { section ->
                // Selection is matched by equality, so two equal sections would both show as
                // selected.
                InfoWallAccordionView(section, onClick = { _, _ -> selectedSection = section }, expanded = selectedSection == section)
            }

            // Cards
            val cards = mainAppState.infoWallMenuCards
            // Cards follow the sections in the same column and share its 16dp spacing and padding.
            items(cards) { card ->
                ContentCardView(
                    card = card,
                    trackingScreen = TrackingScreen.INFO_WALL_MENU,
                    layout = CardViewLayout.Phone
                )
            }
        }
    }
}

/**
 * Starts the login onboarding activity before logging, and the tracked event uses the button text
 * as its label, with the prompt type and its title as parameters.
 */
private fun onLogInClick(context: Context, title: String, buttonText: String) {
    Intents.startActivity(context, Intents.toLoginOnboarding(context))
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        TrackingScreen.INFO_WALL_MENU, buttonText,
        mapOf(
            TrackingParameter.TYPE to "Login Prompt",
            TrackingParameter.TITLE to title
        )
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoWallTopBarView(onBackClick: () -> Unit) {
    // The title slot holds an empty row, so the bar shows only the back icon at a fixed 56dp
    // height.
    TopAppBar(
        title = @Composable {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Empty
            }
        },
        navigationIcon = {
            LCIconButton(
                onClick = onBackClick,
                icon = LCIconButton.Icon.Back,
                contentDescription = "Back"
            )
        },
        expandedHeight = 56.dp,
        modifier = Modifier
            .padding(
                start = 8.dp, end = 8.dp,
                top = 4.dp, bottom = 4.dp
            ),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LifeChurchTheme.colors.canvas.secondary
        )
    )
}

/**
 * The preview renders the full screen, so it reads AppViewModel.model just as the live screen
 * does.
 */
@Composable
@Preview
fun InfoWallMenuPreview() {
    LifeChurchTheme {
        InfoWallMenuView(onBackClick = {})
    }
}
