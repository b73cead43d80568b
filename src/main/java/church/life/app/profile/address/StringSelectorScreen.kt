/*
 * Shows a modal picker: a scrollable list of text-labelled items, each with a radio button,
 * between a draggable header and a Done button. StringSelectorScreen keeps no selection state of
 * its own. The caller passes in the items and the selected item and gets clicks back through
 * callbacks, so a tap changes the highlighted row only once the caller passes a new selectedItem
 * back. Each row is built by nesting SelectorItemsList, StringItemCard, the local ItemCard
 * wrapper, StringItemCell and ListItem. StringSelectorMocked supplies sample data and local state
 * for the preview.
 */
package church.life.app.profile.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.giving.common.ModalBottomButton
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.profile.address.model.StringSelectorItem
import church.life.app.theme.LifeChurchTheme

/**
 * Puts the shared menu card inside a full-width box with 16dp side padding, centred and limited to
 * the theme's maximum content width, passing index and count through unchanged.
 */
@Composable
private fun ItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    item: @Composable () -> Unit,
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp
            )
    ) {
        // The qualified name makes this call reach the shared menu card; an unqualified call would
        // resolve to this private function of the same name and recurse.
        church.life.app.common.menu.ItemCard(
            Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .align(Alignment.Center),
            index,
            count,
        ) {
            item()
        }
    }
}

@Composable
private fun ListItem(
    modifier: Modifier = Modifier,
    text: String,
    accessory: @Composable (Modifier) -> Unit,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 16dp padding is also part of the tap target, and
    // IntrinsicSize.Min sizes the row's height from its children's minimum intrinsic heights.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(IntrinsicSize.Min)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body,
        )
        // The accessory is handed a modifier that centres it vertically within the row.
        accessory(Modifier.align(Alignment.CenterVertically))
    }
}

@Composable
private fun <ListItemData, ListItem : StringSelectorItem<ListItemData>>
        SelectorItemsList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    list: List<ListItem>,
    selectedItem: ListItem?,
    onItemClick: (ListItem) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(top = 8.dp, bottom = 20.dp)
    ) {
        // Each card receives its position and the total count, so a 100-item list yields indices 0
        // to 99 with count 100.
        itemsIndexed(list) { index, item ->
            StringItemCard(
                index = index,
                count = list.size,
                item = item,
                selected = selectedItem,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
private fun <ListItemData, ListItem : StringSelectorItem<ListItemData>>
        StringItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    item: ListItem,
    selected: ListItem?,
    onItemClick: (ListItem) -> Unit,
) {
    ItemCard(
        modifier = modifier.testTag(item.text),
        index = index,
        count = count,
        item = {
            StringItemCell(
                item = item,
                selected = selected,
                onItemClick = onItemClick
            )
        }
    )
}

@Composable
private fun <ListItemData, ListItem : StringSelectorItem<ListItemData>>
        StringItemCell(
    modifier: Modifier = Modifier,
    item: ListItem,
    selected: ListItem?,
    onItemClick: (ListItem) -> Unit,
) {
    // The radio button's onClick is null, so it handles no taps itself; a tap anywhere on the row
    // reports the item through onItemClick. Selection is decided by equals against the selected
    // item.
    ListItem(
        modifier = modifier,
        text = item.text,
        accessory = { accessoryModifier ->
            RadioButton(
                selected = item == selected,
                onClick = null,
                modifier = accessoryModifier,
                colors = RadioButtonDefaults.colors(
                    selectedColor = LifeChurchTheme.colors.icons.primary,
                    unselectedColor = LifeChurchTheme.colors.icons.secondary
                )
            )
        },
        onClick = { onItemClick(item) }
    )
}

@Composable
fun StringSelectorMocked(
    onCloseClick: () -> Unit = {},
    onDoneClick: () -> Unit = {},
) {
    // Builds 100 items labelled "Item 0" to "Item 99", each carrying its own number as data.
    val list = (0..99).map { number -> StringSelectorItem("Item $number", number) }
    // Starts with "Item 0" selected; each tap replaces the selection, which flows back into the
    // screen.
    var selectedItem: StringSelectorItem<Int>? by remember { mutableStateOf(list.first()) }
    StringSelectorScreen(
        title = "Selector",
        items = list,
        selectedItem = selectedItem,
        onCloseClick = onCloseClick,
        onItemClick = { item -> selectedItem = item },
        onDoneClick = onDoneClick,
        onDragModalArea = { }
    )
}

@Preview
@Composable
fun StringSelectorPreview() {
    LifeChurchTheme {
        StringSelectorMocked(
            onCloseClick = {},
            onDoneClick = {}
        )
    }
}

@Composable
fun <ListItemData, ListItem : StringSelectorItem<ListItemData>>
        StringSelectorScreen(
    title: String,
    state: LazyListState = rememberLazyListState(),
    items: List<ListItem>,
    selectedItem: ListItem?,
    onCloseClick: () -> Unit,
    onItemClick: (ListItem) -> Unit,
    onDoneClick: () -> Unit,
    onDragModalArea: (Boolean) -> Unit,
) {
    // Keyed on Unit, this effect runs once on first composition, so later changes to selectedItem
    // or items do not scroll again. With "Item 42" selected, indexOf returns 42 and the list
    // animates to that row. If nothing is selected, or indexOf finds no equal item and returns -1,
    // there is no scroll.
    LaunchedEffect(Unit) {
        if (selectedItem == null) return@LaunchedEffect
        val index = items.indexOf(selectedItem)
        if (index < 0) return@LaunchedEffect
        state.animateScrollToItem(index)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modal header
        DragModalArea(onDragModalArea) {
            ModalHeader(
                title = title,
                onCloseClick = onCloseClick
            )
        }
        // Data
        SelectorItemsList(
            modifier = Modifier.weight(1f),
            state = state,
            list = items,
            selectedItem = selectedItem,
            onItemClick = onItemClick
        )
        // Bottom button
        ModalBottomButton(
            text = stringResource(id = R.string.button_done),
            enabled = selectedItem != null,
            onClick = onDoneClick
        )
    }
}
