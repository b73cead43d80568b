/*
 * Renders a modal screen that lists the details of one giving history entry. HistoryDetailsScreen
 * tracks a screen view once, draws a header with a close action and a tappable help label, and
 * then passes the detail list to HistoryDetailsList. That list shows one card per entry in a
 * scrolling column. Each card gets its position and the list size, and shows one row with a label,
 * an optional icon and a value. The screen keeps no state of its own and reports back to its
 * caller only through the two callbacks.
 */
package church.life.app.giving.ui.modal.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.giving.common.ModalHeader
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import coil3.compose.rememberAsyncImagePainter

@Composable
fun HistoryDetailsScreen(
    historyDetails: List<HistoryDetail>,
    onCloseClick: () -> Unit,
    onHelpClick: () -> Unit
) {

    // The effect is keyed on Unit, so the screen view is tracked once when the screen enters
    // composition and not again on each recomposition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.GIVING_HISTORY_DETAIL, "HistoryDetailsScreen")
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header gets the close icon and the help text as its trailing action; ModalHeader
        // decides how they are laid out.
        ModalHeader(
            title = stringResource(R.string.giving_history_gift_details),
            onCloseClick = onCloseClick,
            actionIcon = Icons.Default.Close,
            actions = {
                val helpString = buildAnnotatedString {
                    // The help label is built as an annotated string only so it can take the
                    // primary text colour.
                    withStyle(
                        style = SpanStyle(color = LifeChurchTheme.colors.text.primary)
                    ) {
                        append(stringResource(R.string.help))
                    }
                }

                Text(
                    text = helpString,
                    style = LifeChurchTheme.typography.headline,
                    modifier = Modifier.clickable {
                        // The caller's callback runs first and the tap is tracked after it, on
                        // every tap.
                        onHelpClick()
                        TrackingUtil.trackButtonTap(TrackingScreen.GIVING_HISTORY_DETAIL, "Help")
                    }
                )
            }
        )

        // weight(1f) gives the list all the height left under the header in the Column. The test
        // tag reuses the localized title string, so a test that finds the list by this tag depends
        // on the current locale's text.
        HistoryDetailsList(
            modifier = Modifier
                .weight(1f)
                .testTag(stringResource(R.string.giving_history_gift_details)),
            list = historyDetails
        )
    }
}

@Composable
private fun HistoryDetailsList(
    modifier: Modifier = Modifier,
    list: List<HistoryDetail>
) {
    // list.size is passed as count beside each item's index, so each card knows where it sits: for
    // three entries the cards get (0, 3), (1, 3) and (2, 3).
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        content = {
            itemsIndexed(list) { index, item ->
                HistoryDetailItemCard(
                    index = index,
                    count = list.size,
                    historyDetail = item
                )
            }
        }
    )
}

@Composable
private fun HistoryDetailItemCard(
    index: Int,
    count: Int,
    historyDetail: HistoryDetail
) {
    // The Box fills the full width and centres the card inside it.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        ItemCard(
            modifier = Modifier
                .align(Alignment.Center),
            index = index,
            count = count,
            contentPadding = PaddingValues(16.dp)
        ) {
            HistoryDetailItem(
                modifier = Modifier,
                detail = historyDetail
            )
        }
    }
}

@Composable
private fun HistoryDetailItem(
    modifier: Modifier = Modifier,
    detail: HistoryDetail
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) gives the label whatever width is left after the icon and value. A long label
        // therefore wraps instead of pushing the value off screen.
        Text(
            text = detail.name,
            modifier = Modifier.weight(1f),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.body
        )

        // A non-null icon takes priority over iconRes. For example, icon = null with iconRes set
        // to a drawable id gives that Int, which gets the 8 dp end padding. When both are null, no
        // icon slot is drawn.
        val icon = detail.icon ?: detail.iconRes
        if (icon != null) {
            Box(
                modifier = Modifier
                    // Drawable resource ids get less end padding than other image models.
                    .padding(end = (if (icon is Int) 8 else 16).dp)
                    .size(40.dp)
            ) {
                // One async painter loads whatever model icon holds, including a drawable id. The
                // 32 dp image is centred in a 40 dp box and has no content description.
                Image(
                    painter = rememberAsyncImagePainter(model = icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.Center)
                )
            }
        }

        // The value keeps its natural width. Because the row centres its children vertically, a
        // multi-line value such as one containing a newline stays aligned with the label and icon.
        Text(
            text = detail.value,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Normal),
            color = LifeChurchTheme.colors.text.primary
        )
    }
}

/**
 * The sample data has one entry without an icon and two with drawable icons, so both row layouts
 * are shown; the callbacks do nothing.
 */
@Preview
@Composable
private fun HistoryDetailsScreenPreview() {
    LifeChurchTheme {
        HistoryDetailsScreen(
            historyDetails = listOf(
                HistoryDetail(
                    name = "Please send me a development Bible",
                    value = "No"
                ),
                HistoryDetail(
                    name = "Swipe completed using Visa **** 5644",
                    value = "No",
                    iconRes = R.drawable.ic_credit_card
                ),
                HistoryDetail(
                    name = "Mailing & Shipping Address",
                    value = "Beaverton, OR\nCounty",
                    iconRes = R.drawable.ic_pin
                )
            ),
            onCloseClick = {},
            onHelpClick = {}
        )
    }
}
