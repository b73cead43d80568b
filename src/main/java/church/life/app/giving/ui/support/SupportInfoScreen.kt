/*
 * Renders a full-screen list of giving support details, where each entry is a name on the left and
 * its value on the right. SupportInfoScreen draws a top bar with a back button and a share icon,
 * then hands the list to SupportInfoList. SupportInfoList wraps each entry in an ItemCard, and
 * SupportInfoItem lays out the row inside each card. The screen holds no state of its own: the
 * caller supplies the items and both click handlers, and they are only passed down.
 */
package church.life.app.giving.ui.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.composable.AutoSizeText
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme

/**
 * Stateless entry point: close and share taps are forwarded to the caller's lambdas unchanged, and
 * the list shows supportInfo in the given order.
 */
@Composable
internal fun SupportInfoScreen(
    supportInfo: List<SupportInfoItem>,
    onCloseClick: () -> Unit,
    onShareClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = LifeChurchTheme.colors.canvas.secondary
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The share action is an image made clickable at 32dp, and the bar's end padding of
            // 8dp keeps it off the screen edge.
            LCTopAppBar(
                title = stringResource(R.string.giving_support_info),
                modifier = Modifier.padding(end = 8.dp),
                navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onCloseClick),
                actions = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_share),
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp)
                            .clickable { onShareClick() }
                    )
                }
            )
            // The width is capped at the theme's maxContentWidth and centred by the Column.
            // weight(1f) gives the LazyColumn the height left below the app bar, so it scrolls
            // inside a bounded area rather than measuring with infinite height.
            SupportInfoList(
                modifier = Modifier
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .weight(1f),
                items = supportInfo
            )
        }
    }
}

@Composable
private fun SupportInfoList(
    modifier: Modifier = Modifier,
    items: List<SupportInfoItem>
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp)
    ) {
        // Each card receives its own index and the total count, for example 0 of 7 for the first
        // preview entry. An empty list draws only the 16dp content padding.
        itemsIndexed(
            items = items
        ) { index, item ->
            SupportInfoItemCard(
                index = index,
                count = items.size,
                item = item
            )
        }
    }
}

@Composable
private fun SupportInfoItemCard(
    index: Int,
    count: Int,
    item: SupportInfoItem
) {
    // The full-width Box with a centred child keeps the card horizontally centred within the
    // list's width.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        ItemCard(
            modifier = Modifier.align(Alignment.Center),
            index = index,
            count = count,
            contentPadding = PaddingValues(16.dp),
            content = { SupportInfoItem(item = item) }
        )
    }
}

/**
 * This composable shares its name with the SupportInfoItem data type. Calls are told apart by
 * their parameters: item here, against name and value when the data object is built.
 */
@Composable
private fun SupportInfoItem(
    modifier: Modifier = Modifier,
    item: SupportInfoItem
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Because of weight(1f), Row measures the unweighted value Text first. The name then takes
        // only the width that is left over.
        AutoSizeText(
            text = item.name,
            modifier = Modifier.weight(1f),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.body
        )
        // The 6dp start padding keeps a gap between the value and the name, even when the name
        // fills the remaining space.
        Text(
            text = item.value,
            modifier = Modifier.padding(start = 6.dp),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body
        )
    }
}

/**
 * Previews the screen with seven sample entries and no-op callbacks.
 */
@Preview
@Composable
private fun SupportInfoScreenPreview() {
    LifeChurchTheme {
        SupportInfoScreen(
            supportInfo = listOf(
                SupportInfoItem(
                    name = "Giving Options",
                    value = "Text GIVE to 00000"
                ),
                SupportInfoItem(
                    name = "Swipe Giving",
                    value = "Tap Giving Link #001"
                ),
                SupportInfoItem(
                    name = "Mail",
                    value = "100 Example Street, Example City"
                ),
                SupportInfoItem(
                    name = "EFT",
                    value = "For banking info, please contact the church offices."
                ),
                SupportInfoItem(
                    name = "CashApp",
                    value = "\$ExampleGiving"
                ),
                SupportInfoItem(
                    name = "Zelle",
                    value = "@ExampleGiving"
                ),
                SupportInfoItem(
                    name = "External Giving Links",
                    value = "@ExampleGiving"
                )
            ),
            onCloseClick = {},
            onShareClick = {}
        )
    }
}
