/*
 * Shows a fund picker inside a modal: a draggable header with a close action, a scrolling list of
 * funds, and a Done button pinned below the list. The list shows tithe funds first. If there are
 * any other funds, they follow under their own heading. The screen keeps no selection state of its
 * own: the caller passes selectedFund and receives taps through onItemClick, so the radio marks
 * change only when the caller supplies a new selectedFund. Each row sits in a card that is told
 * its position and the size of its own group, and the inner row decides its radio mark by
 * comparing fund codes.
 */
package church.life.app.giving.ui.modal.fund

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.giving.common.ModalBottomButton
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.giving.model.GivingFund

import coil3.compose.rememberAsyncImagePainter

/**
 * lazyListState defaults to a remembered state, but the caller can pass one in to control or read
 * the scroll position.
 */
@Composable
fun FundScreen(
    lazyListState: LazyListState = rememberLazyListState(),
    listOfFunds: List<GivingFund>,
    selectedFund: GivingFund?,
    onCloseClick: () -> Unit,
    onItemClick: (GivingFund) -> Unit,
    onDoneClick: () -> Unit,
    onDragModalArea: (Boolean) -> Unit,
) {
    Column {
        // Presses on the header area are reported through onDragModalArea (true while pressed).
        DragModalArea(onDragModalArea) {
            ModalHeader(
                title = stringResource(R.string.giving_parameter_fund),
                onCloseClick = onCloseClick,
            )
        }

        // weight(1f) gives the list only the height left over after the header and the button, so
        // the Done button stays at the bottom however many funds there are.
        FundsList(
            modifier = Modifier
                .weight(1f)
                .testTag("Funds List"),
            lazyListState = lazyListState,
            funds = listOfFunds,
            selectedFund = selectedFund,
            onItemClick = onItemClick,
        )

        ModalBottomButton(
            text = stringResource(R.string.button_done),
            onClick = onDoneClick,
        )
    }
}

@Composable
private fun FundsList(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    funds: List<GivingFund>,
    selectedFund: GivingFund?,
    onItemClick: (GivingFund) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(top = 8.dp, bottom = 20.dp),
    ) {
        // partition keeps the input order within each group. For example, funds [A (tithe), B, C
        // (tithe)] give tithe [A, C] and offeringsBeyondTithe [B].
        val (tithe, offeringsBeyondTithe) = funds.partition { it.isTithe }
        // index and size count within each group, so numbering restarts in the second group. With
        // 2 tithe funds and 3 others, the first other fund gets index 0 and count 3.
        itemsIndexed(tithe) { index, item ->
            GivingFundItem(index, tithe.size, item, selectedFund, onItemClick)
        }
        // The offerings heading is added only when there are non-tithe funds. With no funds at
        // all, the list holds nothing but its content padding.
        if (offeringsBeyondTithe.isNotEmpty()) {
            item {
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(R.string.giving_offering_funds)
                )
            }
            itemsIndexed(offeringsBeyondTithe) { index, item ->
                GivingFundItem(index, offeringsBeyondTithe.size, item, selectedFund, onItemClick)
            }
        }
    }
}

@Composable
private fun GivingFundItem(
    index: Int,
    size: Int,
    fund: GivingFund,
    selectedFund: GivingFund?,
    onItemClick: (GivingFund) -> Unit,
) {
    // The Box spans the full width so the card, capped at the theme's maximum content width, can
    // be centred on wide screens.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .testTag(fund.name)
    ) {
        ItemCard(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .align(Alignment.Center),
            index = index,
            count = size
        ) {
            // This call resolves to the other GivingFundItem overload, because this one needs
            // index and size and they are not passed here.
            GivingFundItem(
                fund = fund,
                selectedFund = selectedFund,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
private fun GivingFundItem(
    modifier: Modifier = Modifier,
    fund: GivingFund,
    selectedFund: GivingFund?,
    onItemClick: (GivingFund) -> Unit,
) {
    // Keyed on both the callback and the fund, so the same click lambda is reused across
    // recompositions until either one changes.
    val onClick = remember(onItemClick, fund) { { onItemClick.invoke(fund) } }
    // IntrinsicSize.Min sets the row height to its tallest child. That lets the fillMaxHeight
    // boxes around the icon and the radio match the text column and centre their content
    // vertically.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .height(IntrinsicSize.Min)
            .padding(16.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 16.dp)
        ) {
            // The icon is loaded asynchronously from fund.icon. The fixed 34dp width with
            // ContentScale.Fit keeps the image's aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(fund.icon),
                contentDescription = null,
                modifier = Modifier
                    .width(34.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = fund.name,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
            )
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = fund.descriptionText,
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.subhead,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp)
        ) {
            // Selection is matched by code, not by object identity. onClick = null makes the radio
            // display-only, so taps land on the row's clickable and go to onItemClick.
            RadioButton(
                modifier = Modifier.align(Alignment.Center),
                selected = (fund.code == selectedFund?.code),
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = LifeChurchTheme.colors.icons.primary,
                    unselectedColor = LifeChurchTheme.colors.icons.secondary,
                ),
            )
        }
    }
}

/**
 * With an empty fund list, this preview shows the header, an empty list and the Done button, but
 * no offerings heading.
 */
@Preview
@Composable
private fun FundScreenPreview() {
    LifeChurchTheme {
        FundScreen(
            listOfFunds = emptyList(),
            selectedFund = null,
            onCloseClick = { },
            onItemClick = { },
            onDoneClick = { },
            onDragModalArea = { }
        )
    }
}

@Preview
@Composable
private fun GivingFundItemPreview() {
    // The preview passes the same fund as both fund and selectedFund, so the row renders with its
    // radio selected.
    val fusndData = GivingFund(
        attributes = GivingFund.Attributes(
            name = "Tithe",
            code = "Tithe",
            descriptionText = "God calls us to return the first 10% of our income back to Him as a step of obedience. When you tithe, you\u2019re trusting God with your finances.",
            icon = "https://interactive-assets.example/giving/funds/tithe.png",
            isTithe = true
        )
    )
    GivingFundItem(
        fund = fusndData,
        selectedFund = fusndData,
        onItemClick = { }
    )
}
