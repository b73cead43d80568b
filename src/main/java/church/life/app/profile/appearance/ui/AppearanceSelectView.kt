/*
 * Renders a screen where the user picks one display theme from a list of AppearanceModel entries.
 * AppearanceSelectView builds a Scaffold with a back-button top bar and a LazyColumn. Each list
 * item reads the view model's selectedTheme flow and passes it to AppearanceItemCard.
 * AppearanceItemCard centres an ItemCard at the theme's max content width and places an
 * AppearanceItem inside it. A tap sends the entry's theme value to setSelectedTheme, and the radio
 * button marks the row whose theme equals the collected selection.
 */
package church.life.app.profile.appearance.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.profile.appearance.model.AppearanceModel
import church.life.app.profile.appearance.viewmodel.AppearanceSelectViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackSelectorPresented

@Composable
private fun AppearanceItem(
    model: AppearanceModel,
    selectedTheme: Int,
    onItemClick: (Int) -> Unit
) {
    // Keyed on model and onItemClick, remember keeps the same lambda across recompositions until
    // either changes. onItemClick therefore runs before the button-tap tracking event.
    val onClick = remember(model, onItemClick) {
        {
            onItemClick(model.theme)
            TrackingUtil.trackButtonTap(
                TrackingScreen.APPEARANCE,
                model.title
            )
        }
    }
    // The whole row takes the click. IntrinsicSize.Min sizes the row's height to its children
    // before the 16dp padding is added.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick
            )
            .height(IntrinsicSize.Min)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = model.title,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
            color = LifeChurchTheme.colors.text.primary
        )
        // With onClick set to null, the radio button only shows state, and taps go to the row's
        // clickable. Selection is a plain int comparison, so entries sharing a theme value would
        // all appear selected.
        RadioButton(
            selected = model.theme == selectedTheme,
            onClick = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            colors = RadioButtonDefaults.colors(
                selectedColor = LifeChurchTheme.colors.icons.primary,
                unselectedColor = LifeChurchTheme.colors.icons.secondary
            )
        )
    }
}

/**
 * index and count go unchanged to ItemCard. The side padding on the Box keeps the centred card off
 * the screen edges.
 */
@Composable
fun AppearanceItemCard(
    index: Int,
    count: Int,
    appearance: AppearanceModel,
    selectedTheme: Int,
    onItemClick: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp
            )
    ) {
        ItemCard(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .align(alignment = Alignment.Center),
            index = index,
            count = count
        ) {
            AppearanceItem(
                appearance,
                selectedTheme,
                onItemClick
            )
        }
    }
}

/**
 * state and model have defaults, so a caller can supply its own scroll state or view model
 * instance.
 */
@Composable
fun AppearanceSelectView(
    state: LazyListState = rememberLazyListState(),
    listOfAppearances: List<AppearanceModel>,
    model: AppearanceSelectViewModel = viewModel(),
    onBackButtonClick: () -> Unit
) {
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.appearance),
                navigationButton = LCTopAppBar.NavigationButton.Back {
                    onBackButtonClick()
                }
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) {
        LazyColumn(
            state = state,
            contentPadding = it
        ) {

            // The flow is collected inside each item, so every visible row subscribes on its own.
            // When the selection changes, the rows recompose with the new value.
            itemsIndexed(listOfAppearances) { index: Int, item: AppearanceModel ->

                val selectedTheme by model.selectedTheme.collectAsStateWithLifecycle()
                AppearanceItemCard(
                    index = index,
                    count = listOfAppearances.size,
                    appearance = item,
                    selectedTheme = selectedTheme
                ) {
                    // A single row tap runs three steps in order. First it stores the theme, then
                    // it sends this selector event, and then AppearanceItem sends its button-tap
                    // event. item.title is captured from this row, so it matches the theme passed
                    // in as it.
                    model.setSelectedTheme(it)
                    TrackingUtil.trackSelectorPresented(
                        label = "Appearance",
                        value = item.title,
                        parameters = mapOf(
                            TrackingParameter.SCREEN to TrackingScreen.APPEARANCE
                        )
                    )
                }
            }
        }
    }
}

/**
 * The preview pairs string resources with AppCompatDelegate night-mode constants as theme values.
 * It relies on the default viewModel() for selection state.
 */
@Preview
@Composable
fun AppearanceSelectViewPreview() {
    val listOfAppearances = listOf(
        AppearanceModel(stringResource(R.string.match_device_settings), AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        AppearanceModel(stringResource(R.string.always_light), AppCompatDelegate.MODE_NIGHT_NO),
        AppearanceModel(stringResource(R.string.always_dark), AppCompatDelegate.MODE_NIGHT_YES)
    )
    LifeChurchTheme {
        AppearanceSelectView(
            listOfAppearances = listOfAppearances,
            onBackButtonClick = {}
        )
    }
}
