/*
 * Builds the content of a bottom-sheet modal where the user picks how often to give and, for some
 * frequencies, an optional day of the week. FrequencyScreen stacks a draggable header, a scrolling
 * list and a Done button. It holds no state of its own: the caller passes the frequencies, the
 * current selection and day, and gets every tap back through callbacks. FrequencyList reads two
 * config flags from the app view model's current state to decide whether to append a customize
 * card and whether the day selector may appear. Every row goes through the local ItemCard, which
 * centres a width-limited shared menu card and tells it the row's position in the group.
 */
package church.life.app.giving.ui.modal.frequency

import android.net.Uri
import android.util.Size

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.giving.common.ModalBottomButton
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.views.ResponsiveLayoutVerifier
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.FrequencyType
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

import java.time.DayOfWeek

/**
 * The radio buttons and day selector only change when the caller recomposes this screen with new
 * selectedFrequency or selectedDay values, because taps are only forwarded through onItemClick and
 * onDayToggle.
 */
@Composable
fun FrequencyScreen(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    listOfFrequencies: List<GivingFrequency>,
    selectedFrequency: GivingFrequency?,
    onCloseClick: () -> Unit,
    onItemClick: (GivingFrequency) -> Unit,
    onDoneClick: () -> Unit,
    onDragModalArea: (Boolean) -> Unit,
    selectedDay: DayOfWeek?,
    onDayToggle: (DayOfWeek?) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // Only the header is wrapped, so the drag callback is tied to the header area rather than
        // to the scrolling list.
        DragModalArea(onDragModalArea) {
            ModalHeader(stringResource(R.string.giving_parameter_frequency), onCloseClick = onCloseClick)
        }
        // weight(1f) gives the list all height left after the header, spacer and button, so the
        // Done button stays pinned at the bottom while the list scrolls.
        FrequencyList(
            modifier = Modifier
                .weight(1f)
                .testTag("Frequency List"),
            state = state,
            listOfFrequencies = listOfFrequencies,
            selectedFrequency = selectedFrequency,
            onItemClick = onItemClick,
            selectedDay = selectedDay,
            onDayToggle = onDayToggle
        )
        Spacer(Modifier.height(8.dp))
        // Done stays disabled until some frequency is selected; a selected day is not required.
        ModalBottomButton(
            stringResource(R.string.button_done),
            enabled = selectedFrequency != null,
            onClick = onDoneClick
        )
    }
}

@Composable
private fun FrequencyList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    listOfFrequencies: List<GivingFrequency>,
    selectedFrequency: GivingFrequency?,
    onItemClick: (GivingFrequency) -> Unit,
    selectedDay: DayOfWeek?,
    onDayToggle: (DayOfWeek?) -> Unit
) {
    // Previews always show the optional sections
    val isInspectionMode = LocalInspectionMode.current
    // The flag is read from stateFlow.value during composition rather than collected, so it takes
    // the value current at the time this composable runs.
    val showCustomFrequency = if (isInspectionMode) {
        true
    } else {
        AppViewModel.model.stateFlow.value.config.bool(ConfigKey.giving_frequency_survey)
    }
    // Both conditions must hold: the config flag and a selected frequency type of WEEKLY or
    // EVERY_TWO_WEEKS. With no selection, `null in listOf(...)` is false, so the selector is
    // hidden; with Monthly selected it is hidden too.
    val showDayOfWeekSelector = (if (isInspectionMode) {
        true
    } else {
        AppViewModel.model.stateFlow.value.config.bool(ConfigKey.day_of_week_selector)
    }) && selectedFrequency?.frequencyType in listOf(FrequencyType.WEEKLY, FrequencyType.EVERY_TWO_WEEKS)
    LazyColumn(
        modifier = modifier, state = state, contentPadding = PaddingValues(
            top = 8.dp,
            bottom = 20.dp
        )
    ) {
        // count includes the customize card when it is shown, so with three frequencies the rows
        // get indexes 0 to 2 and a count of 4, and the last frequency is not treated as the end of
        // the group.
        itemsIndexed(listOfFrequencies) { index, frequency ->
            FrequencyItemCard(
                index = index,
                count = listOfFrequencies.size + if (showCustomFrequency) 1 else 0,
                frequency = frequency,
                selectedFrequency = selectedFrequency,
                onItemClick = onItemClick
            )
        }

        if (showCustomFrequency) {
            item {
                CustomFrequencyItemCard()
            }
        }
        
        // The selector is always a list item and only its visibility changes, so switching from
        // Weekly to Monthly fades it out instead of removing the item abruptly.
        item {
            AnimatedVisibility(
                visible = showDayOfWeekSelector,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                DayOfWeekSelectorSection(
                    modifier = Modifier,
                    selectedDay = selectedDay,
                    onDayToggle = onDayToggle
                )
            }
        }
    }
}

/**
 * Lays out an "On (optional)" label above the day selector, with the two parts in different text
 * styles, and centres the block horizontally under the theme's maximum content width.
 */
@Composable
private fun DayOfWeekSelectorSection(
    modifier: Modifier = Modifier,
    selectedDay: DayOfWeek?,
    onDayToggle: (DayOfWeek?) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp, bottom = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = modifier.widthIn(max = LifeChurchTheme.dimensions.maxContentWidth)
        ) {
            Row(
                modifier = Modifier.padding(bottom = 8.dp)
            ) {
                Text(
                    text = "On ",
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary
                )
                Text(
                    text = "(optional)",
                    style = LifeChurchTheme.typography.callout,
                    color = LifeChurchTheme.colors.text.secondary
                )
            }
            // A LazyColumn item gets unbounded height, so heightIn(max = 500.dp) gives the
            // selector a finite ceiling to measure against.
            DayOfWeekSelector(
                modifier = Modifier.heightIn(max = 500.dp).fillMaxWidth(),
                selectedDay = selectedDay,
                onDayToggle = onDayToggle
            )
        }
    }
}

/**
 * The second preview entry is Weekly, so this preview shows the day selector with Monday chosen as
 * well as the customize card.
 */
@Preview
@Composable
fun FrequencyItemPreview() {
    LifeChurchTheme {
        FrequencyScreen(
            listOfFrequencies = previewFrequencies,
            selectedFrequency = previewFrequencies[1],
            onCloseClick = {},
            onItemClick = {},
            onDoneClick = {},
            onDragModalArea = {},
            selectedDay = DayOfWeek.MONDAY,
            onDayToggle = {}
        )
    }
}

/**
 * Renders the same screen inside ResponsiveLayoutVerifier with an initial size of 300 by 600 and a
 * minimum of 280 by 200, for checking the layout at small sizes.
 */
@Preview
@Composable
fun FrequencyItemResizablePreview() {
    ResponsiveLayoutVerifier(
        initialSize = Size(300, 600),
        minSize = Size(280, 200)
    ) {
        FrequencyScreen(
            modifier = Modifier.fillMaxWidth(),
            listOfFrequencies = previewFrequencies,
            selectedFrequency = previewFrequencies[1],
            onCloseClick = {},
            onItemClick = {},
            onDoneClick = {},
            onDragModalArea = {},
            selectedDay = DayOfWeek.MONDAY,
            onDayToggle = {}
        )
    }
}

/**
 * The test tag is the frequency's display name, so UI tests find a row by the text the user sees.
 */
@Composable
private fun FrequencyItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    frequency: GivingFrequency,
    selectedFrequency: GivingFrequency?,
    onItemClick: (GivingFrequency) -> Unit
) {
    ItemCard(
        modifier = modifier.testTag(frequency.name),
        index = index,
        count = count
    ) {
        FrequencyItem(
            frequency = frequency,
            selectedFrequency = selectedFrequency,
            onItemClick = onItemClick
        )
    }
}

/**
 * Tapping this card does not change the selection: it records a tracking event for the customize
 * button and then opens an external survey form.
 */
@Composable
private fun CustomFrequencyItemCard(
    modifier: Modifier = Modifier
) {
    // The context is captured here because the onClick lambda is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    val title = stringResource(R.string.giving_frequency_customize)
    ItemCard(
        modifier = modifier.testTag(title),
        index = 1,
        count = 2
    ) {
        ListItem(
            modifier = modifier,
            title = title,
            accessory = {
                Icon(
                    painterResource(R.drawable.ic_content_copy),
                    contentDescription = ""
                )
            },
            onClick = {
                TrackingUtil.trackButtonAction(TrackingComponent.FAKE_DOOR_TEST, TrackingAction.TAPPED, TrackingScreen.FREQUENCY_MODAL, "Customize")
                Intents.launchUrl(context, Uri.parse("https://forms.example/giving_frequency_survey"), true)
            }
        )
    }
}

/**
 * The outer Box fills the width with 16dp side padding, and the inner card is centred inside it.
 */
@Composable
private fun ItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    item: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
    ) {
        // The name is fully qualified because this file's private ItemCard would otherwise shadow
        // the shared one. Modifier.width respects incoming constraints, so on a narrow screen the
        // card shrinks to the space left after the padding instead of overflowing.
        church.life.app.common.menu.ItemCard(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .align(Alignment.Center),
            index = index,
            count = count
        ) {
            item()
        }
    }
}

/**
 * A row counts as selected when its code equals the selected frequency's code, so an equal
 * frequency object from another source still marks the row.
 */
@Composable
private fun FrequencyItem(
    modifier: Modifier = Modifier,
    frequency: GivingFrequency,
    selectedFrequency: GivingFrequency?,
    onItemClick: (GivingFrequency) -> Unit
) {
    // The radio button's onClick is null, so it is display-only and the whole row is the single
    // touch target that reports the tap.
    ListItem(
        modifier = modifier,
        title = frequency.name,
        accessory = {
            RadioButton(
                modifier = it,
                selected = frequency.code == selectedFrequency?.code,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = LifeChurchTheme.colors.icons.primary,
                    unselectedColor = LifeChurchTheme.colors.icons.secondary
                )
            )
        },
        onClick = {
            onItemClick(frequency)
        }
    )
}

/**
 * Puts the title at the start and the accessory at the end of a full-width row. The accessory
 * receives a modifier that centres it vertically.
 */
@Composable
private fun ListItem(
    modifier: Modifier = Modifier,
    title: String,
    accessory: @Composable (Modifier) -> Unit,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the 16dp padding is part of the tap area.
    // IntrinsicSize.Min sizes the row height to its tallest child.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onClick() }
            )
            .height(IntrinsicSize.Min)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title,
            style = LifeChurchTheme.typography.body,
            color = LifeChurchTheme.colors.text.primary
        )
        accessory(
            Modifier.align(Alignment.CenterVertically)
        )
    }
}

/** One-time, weekly and monthly, for the previews. */
private val previewFrequencies = listOf(
    GivingFrequency(GivingFrequency.Attributes(name = "One Time", code = "One Time", recurring = false)),
    GivingFrequency(GivingFrequency.Attributes(name = "Weekly", code = "Weekly", recurring = true)),
    GivingFrequency(GivingFrequency.Attributes(name = "Monthly", code = "Monthly", recurring = true)),
)
