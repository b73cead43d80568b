/*
 * Renders the scheduled-giving management screen entirely from state and callbacks passed in by
 * the caller. The screen is a top bar with back and add actions, then one body chosen by the
 * loading, failure and has-gifts flags. ManageGivingListView picks that body. NoManageGivingList
 * shows the empty prompt, and ScheduledGiftsList lays out one ScheduledGiftItemCard per gift.
 * AddButton reads a URL from the app config when tapped, either deep-links to it or launches
 * giving, then records a tap event tagged with the caller's origin string. The only state kept
 * here is the list scroll state and a scroll state for the empty view.
 */
package church.life.app.giving.ui.manageGiving

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.composable.RoundButton
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.giving.view.ListErrorStateView
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * Preview with isLoading, isLoadingFailed and hasScheduledGifts all false, so the branch selection
 * falls through to the empty-state view.
 */
@Composable
fun ManageGivingListPreview() {
    LifeChurchTheme {
        ManageGivingListView(
            context = "",
            listState = rememberLazyListState(),
            listOfScheduledGifts = listOf(),
            isLoading = false,
            isLoadingFailed = false,
            hasScheduledGifts = false,
            onItemClick = {},
            onCloseClick = {},
            onGiveNowClick = {}
        )
    }
}

/**
 * Same inputs as the list preview except isLoadingFailed is true, so the error view is shown
 * instead of the empty prompt.
 */
@Composable
fun ManageGivingLoadingFailedPreview() {
    LifeChurchTheme {
        ManageGivingListView(
            context = "",
            listState = rememberLazyListState(),
            listOfScheduledGifts = listOf(),
            isLoading = false,
            isLoadingFailed = true,
            hasScheduledGifts = false,
            onItemClick = {},
            onCloseClick = {},
            onGiveNowClick = {}
        )
    }
}

/**
 * Stateless, so the caller owns every flag. The context parameter is a String, not an Android
 * Context; it is only forwarded to AddButton as a tracking origin. Whether the list is shown
 * depends on hasScheduledGifts, not on whether listOfScheduledGifts is empty, so the caller must
 * keep the two consistent.
 */
@Composable
fun ManageGivingListView(
    context: String?,
    listState: LazyListState = rememberLazyListState(),
    listOfScheduledGifts: List<GivingScheduledGift>,
    isLoading: Boolean,
    isLoadingFailed: Boolean,
    hasScheduledGifts: Boolean,
    onItemClick: (GivingScheduledGift) -> Unit,
    onCloseClick: () -> Unit,
    onGiveNowClick: () -> Unit,

    ) {

    // The test tag reuses the localized title string, so UI tests locate this screen by that
    // resource's text.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag(stringResource(R.string.giving_scheduled_giving)),
        color = LifeChurchTheme.colors.canvas.secondary
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LCTopAppBar(
                title = stringResource(R.string.giving_scheduled_giving),
                navigationButton = LCTopAppBar.NavigationButton.Back(onCloseClick),
                actions = {
                    AddButton(context)
                }
            )
            // Caps the content at the theme's maximum content width, and the parent's horizontal
            // centering keeps it centered on wide screens.
            Column(
                modifier = Modifier
                    .width(LifeChurchTheme.dimensions.maxContentWidth),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The first matching branch wins, so order decides what shows. With isLoading=true
                // and hasScheduledGifts=true, the spinner is skipped and the existing list stays
                // visible during a reload. With isLoading=true, isLoadingFailed=true and no gifts,
                // the spinner wins over the error. With isLoadingFailed=true and gifts present,
                // the error replaces the list.
                when {
                    isLoading && !hasScheduledGifts -> {
                        Box(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                                color = LifeChurchTheme.colors.icons.secondary
                            )
                        }
                    }

                    isLoadingFailed -> {
                        ListErrorStateView(
                            painter = painterResource(id = R.drawable.ic_exclamationmark_circle),
                            item = stringResource(R.string.upcoming_giving),
                            descriptionItem = stringResource(R.string.upcoming_giving_schedule).lowercase(),
                            modifier = Modifier
                                .fillMaxSize()
                        )
                    }

                    // weight(1f) gives the empty view the remaining height so its centered
                    // arrangement has room to work. verticalScroll keeps the text and button
                    // reachable when they are taller than that space, for example with large
                    // fonts.
                    !hasScheduledGifts -> {
                        NoManageGivingList(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .verticalScroll(rememberScrollState()),
                            onButtonClick = onGiveNowClick
                        )
                    }

                    else -> {
                        // weight(1f) bounds the LazyColumn to the height left in the column. An
                        // unbounded height would break lazy measurement inside a Column.
                        ScheduledGiftsList(
                            modifier = Modifier.weight(1f),
                            listState = listState,
                            listOfScheduledGifts = listOfScheduledGifts,
                            onItemClick = onItemClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * origin is used only as the CONTEXT tracking parameter. The config is read from the current state
 * flow value inside onClick, so each tap uses the latest config without waiting for recomposition.
 */
@Composable
fun AddButton(origin: String?) {
    val context = LocalContext.current
    Button(
        onClick = {
            val uri =
                AppViewModel.model.stateFlow.value.config.string(ConfigKey.giving_schedule_tithe_url)
            if (uri != null) {
                // When the config supplies a URL, it goes through deep-link handling. Otherwise
                // the code falls back to launching giving directly with a null argument. The tap
                // is tracked after either path.
                DeepLinkUtil(context).handleUriString(uri)
            } else {
                Intents.launchGiving(context, null)
            }
            TrackingUtil.trackButtonTap(
                TrackingScreen.MANAGE_GIVING_LIST,
                "Add",
                mapOf(TrackingParameter.CONTEXT to origin)
            )
        },
    ) {
        // The 12dp white icon is the button's only content.
        Icon(
            modifier = Modifier.size(12.dp),
            painter = painterResource(id = R.drawable.ic_add_button),
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * Vertically centers the title, message and button within whatever bounds the caller's modifier
 * gives. Here those are the weighted, scrollable area.
 */
@Composable
private fun NoManageGivingList(
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit,
) {
    Column(
        modifier, verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.scheduled_giving_empty_schedules_title),
            modifier = Modifier.fillMaxWidth(),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title1,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.scheduled_giving_empty_schedules_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body,
            textAlign = TextAlign.Center
        )

        // onButtonClick is the screen's onGiveNowClick, so this button starts giving rather than
        // opening the configured schedule URL the way AddButton does.
        RoundButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 42.dp),
            contentPadding = PaddingValues(13.dp),
            onClick = onButtonClick
        ) {
            Text(
                text = stringResource(R.string.giving_schedule_addgifts),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                style = LifeChurchTheme.typography.body,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The default listState is used only when no state is passed in. ManageGivingListView always
 * passes its own, so scroll position survives as long as the caller keeps that state.
 */
@Composable
private fun ScheduledGiftsList(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    listOfScheduledGifts: List<GivingScheduledGift>,
    onItemClick: (GivingScheduledGift) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(top = 16.dp, bottom = 20.dp)
    ) {
        // Each card receives its position and the total count, so it can render differently by
        // place in the list. For example, with three gifts the cards get indices 0, 1 and 2, each
        // with size 3.
        itemsIndexed(listOfScheduledGifts) { index, item ->
            ScheduledGiftItemCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                index = index,
                size = listOfScheduledGifts.size,
                scheduledGift = item,
                onItemClick = onItemClick
            )
        }
    }
}
