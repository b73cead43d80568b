/*
 * Renders the year picker as a stateless composable: the caller owns the year list and the
 * selection, and a tap only reports the year through onYearClick. The radio marks therefore move
 * only when the caller passes a new selectedYear. The header sits inside DragModalArea, which
 * receives onDragModalArea, while the list takes the remaining height and Done stays pinned below
 * it. The preview shows three years with the middle one selected.
 */
package church.life.app.giving.ui.modal.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.giving.common.ModalBottomButton
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.theme.LifeChurchTheme

/**
 * The year filter of the giving history: a header, one selectable row per year and a Done button.
 */
@Composable
fun HistoryYearsScreen(
    years: List<Int>,
    selectedYear: Int?,
    onCloseClick: () -> Unit,
    onYearClick: (Int) -> Unit,
    onDoneClick: () -> Unit,
    listState: LazyListState = rememberLazyListState(),
    onDragModalArea: (Boolean) -> Unit,
) {
    Column {
        // Only the header is wrapped in DragModalArea, so the scrolling list below is outside it;
        // the Boolean callback is handed to it unchanged.
        DragModalArea(onDragModalArea) {
            ModalHeader(
                title = stringResource(R.string.giving_history_choose_year),
                onCloseClick = onCloseClick,
            )
        }
        // weight(1f) gives the list whatever height the header and button leave, which keeps Done
        // on screen however many years there are; tests find the list by the tag string taken from
        // resources.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .testTag(stringResource(R.string.giving_history_year)),
            state = listState,
            contentPadding = PaddingValues(16.dp),
        ) {
            // index and years.size let ItemCard shape each card by its place in the list; the card
            // and the row both report the year itself, not the index, through onYearClick.
            itemsIndexed(years) { index, year ->
                ItemCard(index = index, count = years.size, onClick = { onYearClick(year) }) {
                    // SpaceBetween pushes the year to the start and the radio button to the end;
                    // when selectedYear is null no row is marked, since no Int equals null.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onYearClick(year) }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = year.toString(),
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.body,
                        )
                        // The row's clickable handles the tap, so the radio button takes none.
                        RadioButton(
                            selected = year == selectedYear,
                            onClick = null,
                            colors = RadioButtonDefaults.colors(
                                selectedColor = LifeChurchTheme.colors.icons.primary,
                                unselectedColor = LifeChurchTheme.colors.icons.secondary,
                            ),
                        )
                    }
                }
            }
        }
        // Done only calls onDoneClick; applying the chosen year is left to the caller.
        ModalBottomButton(
            text = stringResource(R.string.button_done),
            onClick = onDoneClick,
        )
    }
}

@Preview
@Composable
private fun HistoryYearsScreenPreview() {
    LifeChurchTheme {
        // listState falls back to its default rememberLazyListState, so the preview needs only
        // data and no-op callbacks.
        HistoryYearsScreen(
            years = listOf(2025, 2024, 2023),
            selectedYear = 2024,
            onCloseClick = {},
            onYearClick = {},
            onDoneClick = {},
            onDragModalArea = {},
        )
    }
}
