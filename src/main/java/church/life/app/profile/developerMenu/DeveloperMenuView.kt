/*
 * Builds a developer menu screen in Compose: a scaffold with a back-navigating top bar holds five
 * sections, each with a single card. Each card's click handler uses the Android Context captured
 * during composition. Four cards launch activities through Intents. The last opens a Material
 * alert dialog listing giving-maintenance simulation and cache-clearing actions. Most dialog
 * actions call event functions on the shared AppViewModel.model; stopping the simulation instead
 * creates a new GivingRepository and clears it.
 */
package church.life.app.profile.developerMenu

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import church.life.app.R
import church.life.app.common.menu.MenuSectionWithCards
import church.life.app.common.menu.MenuSectionsWithCards
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.repositories.GivingRepository
import church.life.lccommon.viewmodel.events.clearCache
import church.life.lccommon.viewmodel.events.clearGivingCache
import church.life.lccommon.viewmodel.events.clearUserProfile
import church.life.lccommon.viewmodel.events.debugGivingStatus

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.ArrayList

@Composable
fun DeveloperMenuView(onBackClick: () -> Unit) {
    // The sections list is rebuilt on every recomposition, since getMenuSections is composable and
    // nothing remembers its result.
    val sections = getMenuSections()

    // The content lambda applies the scaffold's paddingValues so the cards start below the top bar
    // instead of underneath it.
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.profile_option_developer_menu),
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        MenuSectionsWithCards(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues = paddingValues),
            sections = sections
        )
    }
}

@Composable
private fun getMenuSections(): List<MenuSectionWithCards> {
    // LocalContext.current can only be read inside composition, so it is read here; the onClick
    // lambdas run later, outside composition, and use this captured value.
    val context = LocalContext.current

    // The list order is the on-screen order. Every section has an empty title and exactly one
    // card, so each card stands in its own group.
    return listOf(
        MenuSectionWithCards(
            titleText = "",
            cards = listOf(
                MenuSectionWithCards.Card(
                    titleText = stringResource(R.string.environment),
                    bodyText = null,
                    onClick = {
                        onEnvironmentClick(context = context)
                    }
                )
            )
        ),
        MenuSectionWithCards(
            titleText = "",
            cards = listOf(
                MenuSectionWithCards.Card(
                    titleText = "Config",
                    bodyText = null,
                    onClick = { onConfigClick(context = context) }
                )
            )
        ),
        MenuSectionWithCards(
            titleText = "",
            cards = listOf(
                MenuSectionWithCards.Card(
                    titleText = stringResource(R.string.experiments),
                    bodyText = null,
                    onClick = { onExperimentsClick(context = context) }
                )
            )
        ),
        MenuSectionWithCards(
            titleText = "",
            cards = listOf(
                MenuSectionWithCards.Card(
                    titleText = stringResource(R.string.developer_menu_design_system),
                    bodyText = null,
                    onClick = { onDesignSystemClick(context = context) }
                )
            )
        ),
        MenuSectionWithCards(
            titleText = "",
            cards = listOf(
                MenuSectionWithCards.Card(
                    titleText = stringResource(R.string.developer),
                    bodyText = stringResource(R.string.developer_options),
                    onClick = { onDeveloperOptionsClick(context = context) }
                )
            )
        )
    )
}

/**
 * Builds the target intent and hands it to Intents.startActivity with the same context. The
 * Experiments, Config and Design System handlers below follow this same two-step pattern.
 */
private fun onEnvironmentClick(context: Context) {
    val intent = Intents.toEnvironmentSelect(context = context)
    Intents.startActivity(context = context, intent = intent)
}

private fun onExperimentsClick(context: Context) {
    val intent = Intents.toExperiments(context = context)
    Intents.startActivity(context = context, intent = intent)
}

private fun onConfigClick(context: Context) {
    val intent = Intents.toConfig(context = context)
    Intents.startActivity(context = context, intent = intent)
}

private fun onDesignSystemClick(context: Context) {
    val intent = Intents.toDesignSystem(context = context)
    Intents.startActivity(context = context, intent = intent)
}

private fun onDeveloperClearAllCache() {
    AppViewModel.model.clearCache()
}

private fun onDeveloperClearGivingCache() {
    AppViewModel.model.clearGivingCache()
}

private fun onDeveloperClearUserProfile() {
    AppViewModel.model.clearUserProfile()
}

private fun onDeveloperOptionsClick(context: Context) {
    // The dialog is built from the context captured in getMenuSections, so it is shown over the
    // activity hosting this composable.
    val builder = MaterialAlertDialogBuilder(context)
    builder.setTitle(R.string.developer)
    val menuItems = ArrayList<CharSequence>()
    menuItems.add("Start Simulating Giving Maintenance")
    menuItems.add("Stop Simulating Giving Maintenance")
    menuItems.add("Clear Giving Cache")
    menuItems.add("Clear All Cache")
    // These five labels give the indices 0 to 4 that the click listener below switches on.
    menuItems.add("Clear User Profile")
    // Item indices follow the order of menuItems above
    builder.setItems(
        menuItems.toTypedArray<CharSequence>()
    ) { di, i ->
        when (i) {
            // Tapping a list item closes the dialog and runs the chosen action. For example,
            // tapping "Clear All Cache" passes i = 3, which runs onDeveloperClearAllCache. An
            // index outside 0 to 4 matches no branch and does nothing.
            0 -> onStartSimulatingGivingMaintenance()
            1 -> onStopSimulatingGivingMaintenance()
            2 -> {
                onDeveloperClearGivingCache()
            }
            3 -> {
                onDeveloperClearAllCache()
            }

            4 -> onDeveloperClearUserProfile()
        }
    }

    // With a null listener, the cancel button only dismisses the dialog and triggers no action.
    builder.setNegativeButton(R.string.cancel, null)
    val alert = builder.create()
    alert.show()
}

private fun onStartSimulatingGivingMaintenance() {
    AppViewModel.model.debugGivingStatus()
}

private fun onStopSimulatingGivingMaintenance() {
    // Unlike the other actions, this one does not go through AppViewModel.model; it calls
    // clear(true) on a newly created GivingRepository.
    GivingRepository().clear(true)
}

@Composable
@Preview
private fun DeveloperMenuViewPreview() {
    // The preview wraps the screen in LifeChurchTheme because DeveloperMenuView reads
    // LifeChurchTheme.colors for its container color.
    LifeChurchTheme {
        DeveloperMenuView(
            onBackClick = {}
        )
    }
}
