/*
 * Draws a one-year giving-history modal with three parts: a draggable header, a row holding the
 * year picker and a Download button, and then an error view, an empty-state prompt or the history
 * list, picked from the loading flags. HistoryScreen holds no state of its own. The sections, the
 * year, an already-formatted total and every action come in as parameters, and each tap goes back
 * out through a callback. HistoryList builds one lazy column: a year-total card first, then a
 * month header and that month's item cards for each HistorySection. HistoryItem reads the app
 * config from AppViewModel to decide whether to show each record's id.
 */
package church.life.app.giving.ui.modal.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.composable.RoundButton
import church.life.app.common.menu.ItemCard
import church.life.app.giving.common.ItemHeader
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.giving.view.GivingFormAmountLabel
import church.life.app.giving.view.ListErrorStateView
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.GivingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.network.giving.model.GivingHistory
import church.life.lccommon.viewmodel.appstate.GivingState.HistorySection
import coil3.compose.rememberAsyncImagePainter
import kotlin.math.min

/**
 * Callers must group the records into month sections before passing them in; this screen only lays
 * them out in the order given. The list state defaults to a remembered one, but a caller can pass
 * its own to keep or control the scroll position across recompositions. Which body is drawn
 * depends only on isLoading, isLoadingFailed and whether historyWithSections is empty.
 */
@Composable
fun HistoryScreen(
    historyWithSections: List<HistorySection>,
    year: Int,
    yearTotalAmount: String,
    isLoading: Boolean,
    isLoadingFailed: Boolean,
    onCloseClick: () -> Unit,
    onItemClick: (GivingHistory) -> Unit,
    onYearClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onGiveNowClick: () -> Unit,
    state: LazyListState = rememberLazyListState(),
    onDragModalArea: (Boolean) -> Unit
) {
    Column {
        // Presses that start on the header are reported through onDragModalArea (true while pressed), so
        // the modal can be dragged by its title bar.
        DragModalArea(onDragModalArea = onDragModalArea) {
            ModalHeader(
                title = stringResource(id = R.string.giving_history_title),
                onCloseClick = onCloseClick
            ) {}
        }

        // An empty section list has two effects: it disables Download and it allows the
        // empty-state body.
        val isEmpty = historyWithSections.isEmpty()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(stringResource(R.string.giving_history))
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 12.dp,
                    bottom = 4.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the year number and its arrow are clickable, not the whole row. What opening
            // the year picker does is left to onYearClick.
            Row(
                modifier = Modifier
                    .clickable { onYearClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "$year",
                    modifier = Modifier.padding(end = 2.dp),
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.title2
                )
                Icon(
                    painter = painterResource(R.drawable.ic_keyboard_arrow_down_black_18dp),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(3.dp),
                    tint = LifeChurchTheme.colors.text.primary
                )
            }

            // Download is disabled whenever there are no sections, including while loading. For
            // example, an empty list with isLoading = true still greys the button out.
            val isDownloadEnabled = !isEmpty
            RoundButton(
                onClick = onDownloadClick,
                enabled = isDownloadEnabled,
                backgroundColor = LifeChurchTheme.colors.buttons.primary.background,
                disabledBackgroundColor = LifeChurchTheme.colors.buttons.disabled.background,
                contentPadding = PaddingValues(16.dp, 8.dp)
            ) {
                // RoundButton takes the enabled and disabled background colours, but the text and
                // icon colours are picked here. They must follow isDownloadEnabled so they match
                // the background.
                val contentColor =
                    if (isDownloadEnabled) LifeChurchTheme.colors.buttons.primary.text
                    else LifeChurchTheme.colors.buttons.disabled.text

                Text(
                    text = stringResource(id = R.string.download),
                    color = contentColor,
                    style = LifeChurchTheme.typography.footnote.copy(fontWeight = FontWeight.Bold)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_document),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(16.dp),
                    tint = contentColor
                )
            }
        }

        when {
            // The order of these branches decides what is shown. An error only shows once loading
            // has stopped, and it takes priority over the empty state. While isLoading is true,
            // neither branch matches, so the list is drawn even with no sections. For example,
            // isLoading = true and isLoadingFailed = true with an empty list gives a HistoryList
            // holding only the year-total card.
            isLoadingFailed && !isLoading -> ListErrorStateView(
                item = stringResource(R.string.giving_history_title),
                descriptionItem = stringResource(R.string.giving_history_title),
                modifier = Modifier.fillMaxSize()
            )
            // weight(1f) gives the empty-state view all the height left below the header rows, so
            // its vertical centering happens in that space rather than in the whole modal.
            isEmpty && !isLoading -> NoHistory(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onClick = onGiveNowClick
            )
            else -> HistoryList(
                modifier = Modifier
                    .weight(1f),
                state = state,
                year = year,
                yearTotalAmount = yearTotalAmount,
                sections = historyWithSections,
                onItemClick = onItemClick,
            )
        }
    }
}

/**
 * Sample data for the error branch: an empty list with isLoadingFailed = true and isLoading =
 * false selects ListErrorStateView.
 */
@Composable
private fun HistoryLoadingFailedPreview() {
    LifeChurchTheme {
        HistoryScreen(
            historyWithSections = listOf(),
            year = 2022,
            yearTotalAmount = "0.00",
            onGiveNowClick = {},
            onDownloadClick = {},
            onYearClick = {},
            onItemClick = {},
            isLoadingFailed = true,
            isLoading = false,
            onCloseClick = {},
            onDragModalArea = {}
        )
    }
}

/**
 * Both flags are false and the list has three sections, so this sample goes through the list
 * branch with four items per month.
 */
@Composable
private fun HistoryScreenPreview() {
    LifeChurchTheme {
        HistoryScreen(
            historyWithSections = listOf(
                HistorySection(
                    monthName = "January",
                    items = listOf(
                        GivingHistory.generate(0, "100.00"),
                        GivingHistory.generate(0, "42.00"),
                        GivingHistory.generate(0, "120.00"),
                        GivingHistory.generate(0, "424.12")
                    )
                ),
                HistorySection(
                    monthName = "February",
                    items = listOf(
                        GivingHistory.generate(0, "100.00"),
                        GivingHistory.generate(0, "42.08"),
                        GivingHistory.generate(0, "10.24"),
                        GivingHistory.generate(0, "124.22")
                    )
                ),
                HistorySection(
                    monthName = "March",
                    items = listOf(
                        GivingHistory.generate(0, "100.00"),
                        GivingHistory.generate(0, "42.00"),
                        GivingHistory.generate(0, "10.00"),
                        GivingHistory.generate(0, "124.42")
                    )
                ),
            ),
            year = 2022,
            yearTotalAmount = "0.00",
            onGiveNowClick = {},
            onDownloadClick = {},
            onYearClick = {},
            onItemClick = {},
            isLoadingFailed = false,
            isLoading = false,
            onCloseClick = {},
            onDragModalArea = {}
        )
    }
}

/**
 * Draws the year-total card on its own, outside the lazy list.
 */
@Preview
@Composable
private fun YearAmountTotalPreview() {
    LifeChurchTheme {
        HistoryYearAmountTotal(
            year = 2022,
            yearTotalAmount = "0.00"
        )
    }
}

/**
 * Emits a header and a card as two siblings without a wrapping container, so the surrounding lazy
 * item scope lays them out. The header text is a string resource formatted with the year.
 */
@Composable
private fun HistoryYearAmountTotal(
    year: Int,
    yearTotalAmount: String
) {
    ItemHeader(
        header = stringResource(id = R.string.giving_history_summary_header, year),
        modifier = Modifier.padding(bottom = 8.dp)
    )
    ItemCard(
        modifier = Modifier.padding(top = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The total is passed on exactly as received, with a "$" prefix. No formatting or
            // summing happens here; the three positional flags are forwarded unchanged.
            GivingFormAmountLabel(
                Modifier,
                "$",
                yearTotalAmount,
                true,
                false,
                false
            )
            Text(
                text = stringResource(R.string.giving_history_total_amount),
                style = LifeChurchTheme.typography.subhead,
                color = LifeChurchTheme.colors.text.secondary
            )
        }
    }
}

@Composable
private fun HistoryList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    year: Int,
    yearTotalAmount: String,
    sections: List<HistorySection>,
    onItemClick: (GivingHistory) -> Unit
) {
    // The padding values are start, top, end and bottom, so there are 16 dp on the sides, 8 dp at
    // the top and 20 dp at the bottom, letting the last card clear the modal's edge.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 20.dp),
        state = state
    ) {
        // The total card is always the first item, even when sections is empty. This is why the
        // loading state shows the card with no rows under it.
        item {
            HistoryYearAmountTotal(
                year = year,
                yearTotalAmount = yearTotalAmount
            )
        }
        // Items are added in section order without keys, so each row is identified by its position
        // in the list.
        sections.forEach { section ->
            item {
                ItemHeader(
                    header = section.monthName.uppercase(),
                    modifier = Modifier.padding(top = 24.dp, bottom = 17.dp)
                )
            }
            val historyItems = section.items
            // index starts again at 0 in each section, and count is that section's size. ItemCard
            // therefore gets each card's position within its own month. For example, February's
            // second entry gets pos 1 and count 4.
            itemsIndexed(historyItems) { index, history ->
                HistoryItemCard(
                    pos = index,
                    count = historyItems.size,
                    history = history,
                    onItemClick = onItemClick
                )
            }
        }
    }
}

@Composable
private fun HistoryItemCard(
    pos: Int,
    count: Int,
    history: GivingHistory,
    onItemClick: (GivingHistory) -> Unit,
) {
    // The full-width Box pins each card to the top-start corner of its list slot.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        ItemCard(
            index = pos,
            count = count
        ) {
            HistoryItem(
                history = history,
                onClick = onItemClick
            )
        }
    }
}

@Composable
private fun HistoryItem(
    modifier: Modifier = Modifier,
    history: GivingHistory,
    onClick: (GivingHistory) -> Unit
) {
    // Each row collects the app state flow separately, so every visible row recomposes when that
    // state changes. Collection follows the lifecycle, so it pauses when the screen is not active.
    val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    Row(
        modifier = modifier
            .clickable { onClick(history) }
            .height(IntrinsicSize.Min)
            .padding(16.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 16.dp)
        ) {
            Image(
                painter = rememberAsyncImagePainter(GivingUtil.getFundIcon(history.fund)),
                contentDescription = null,
                modifier = Modifier
                    .width(32.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.dollars, history.amount),
                style = LifeChurchTheme.typography.title3,
                color = LifeChurchTheme.colors.text.primary
            )
            // Keeps at most the first three characters of the month name; min keeps substring in
            // range when the name is shorter. For example, "February" becomes "Feb", "May" stays
            // "May" and "" stays "".
            val shorterMonthName = history.monthName.substring(0, min(history.monthName.length, 3))
            Text(
                text = stringResource(
                    R.string.giving_history_item_subtitle,
                    shorterMonthName,
                    history.day,
                    history.fund
                ),
                modifier = Modifier.padding(top = 8.dp),
                style = LifeChurchTheme.typography.subhead,
                color = LifeChurchTheme.colors.text.secondary
            )
            // The raw record id is shown only when this config flag is true. Otherwise the row has
            // just the amount and the subtitle.
            if (state.config.bool(ConfigKey.raw_object_data)) {
                Text(
                    text = history.id.toString(),
                    modifier = Modifier.padding(vertical = 16.dp),
                    style = LifeChurchTheme.typography.subhead,
                    color = LifeChurchTheme.colors.text.secondary
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.lc_arrow_right),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = LifeChurchTheme.colors.icons.secondary
            )
        }
    }
}

@Composable
private fun NoHistory(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Centres its content vertically inside the bounds set by the caller's modifier. HistoryScreen
    // gives it the remaining height, minus 16 dp of padding on each side.
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.giving_history_empty_history_title),
            modifier = Modifier.fillMaxWidth(),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.title1
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            color = LifeChurchTheme.colors.text.primary,
            text = stringResource(R.string.giving_history_empty_message),
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body
        )

        // Full width, 42 dp below the message. A tap only calls onClick, which HistoryScreen wires
        // to onGiveNowClick.
        RoundButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 42.dp),
            contentPadding = PaddingValues(13.dp)
        ) {
            Text(
                text = stringResource(R.string.giving_history_give_button),
                style = LifeChurchTheme.typography.body
            )
        }
    }
}
