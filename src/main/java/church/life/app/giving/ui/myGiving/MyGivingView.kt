/*
 * Apart from reading content cards, the composable is stateless: the caller supplies the history
 * data, the flags and the list cards. Each menu tap is tracked under the My Giving screen with the
 * origin before it navigates. Menu entries are built as title, subtitle and action triples, so the
 * card list and its shapes follow from whichever entries the flags leave in. Giving history opens
 * in the activity's fragment manager, while the other entries start activities through Intents.
 * The page scrolls as one column, with the list cards drawn before the bottom cards.
 */
package church.life.app.giving.ui.myGiving

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.common.contentCard.ContentCardView
import church.life.app.common.menu.ItemCard
import church.life.app.common.menu.ItemCardPosition
import church.life.app.common.menu.LCSubtitleRow
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.common.viewmodel.getContentCardsFor
import church.life.app.giving.ui.modal.history.GivingHistoryStats
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.giving.GiftMonthAmount
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * The My Giving menu: the giving history chart (when shown), the menu of giving history, scheduled
 * giving, payment methods and giving support, the resource cards, and the bottom content cards.
 * While giving is down (shouldShowSimpleOverview) only support and the cards are offered.
 */
@Composable
fun MyGivingView(
    brazeContentCardsViewModel: BrazeContentCardsViewModel,
    contentCardsForList: List<ContentCard>,
    origin: String?,
    userAvatarUrl: String?,
    isLoggedIn: Boolean,
    isDeveloperMode: Boolean,
    isLoadingGivingHistory: Boolean,
    lastMonthlyCount: Map<Int, Map<Int, Int>>,
    lastMonthlyAmounts: List<GiftMonthAmount>,
    historyHasRefund: Boolean,
    showGivingHistoryVisualisation: Boolean,
    shouldShowSimpleOverview: Boolean,
    onCloseButtonClicked: () -> Unit,
) {
    val context = LocalContext.current
    // The cast gives null when the context is not a FragmentActivity; then only Giving History
    // does nothing on tap, as the other entries need just the context.
    val activity = context as? FragmentActivity
    // The bottom cards are looked up for the giving menu's bottom location on each composition and
    // shown after the caller's list cards.
    val bottomCards = brazeContentCardsViewModel.getContentCardsFor(BrazeContentCardsLocation.GIVING_MENU_BOTTOM)

    // A local helper so every entry tracks with the same screen and origin; origin may be null.
    fun track(button: String) = TrackingUtil.trackButtonTap(
        TrackingScreen.MY_GIVING,
        button,
        mapOf(TrackingParameter.CONTEXT to origin)
    )

    // Each Triple holds the title resource, the subtitle resource and the tap action. With
    // shouldShowSimpleOverview true only the support entry remains; otherwise there are four, with
    // history first and support last.
    val items = buildList<Triple<Int, Int, () -> Unit>> {
        if (!shouldShowSimpleOverview) {
            add(Triple(R.string.giving_history, R.string.giving_history_subtitle) {
                track("Giving History")
                activity?.let { Intents.launchGivingHistory(it.supportFragmentManager) }
            })
            add(Triple(R.string.giving_scheduled_giving, R.string.giving_scheduled_giving_subtitle) {
                track("Scheduled Giving")
                Intents.startActivity(context, Intents.toManageGiving(context))
            })
            add(Triple(R.string.payment_methods, R.string.payment_methods_subtitle) {
                track("Payment Methods")
                Intents.startActivity(context, Intents.toGivingManagePaymentMethod(context, origin))
            })
        }
        add(Triple(R.string.giving_support, R.string.giving_support_subtitle) {
            track("Giving Support")
            Intents.startActivity(context, Intents.toGivingSupportInfo(context, origin))
        })
    }

    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.my_giving),
                navigationButton = LCTopAppBar.NavigationButton.Close(onClick = onCloseButtonClicked)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The chart needs both the visualisation flag and full giving; an empty amounts list
            // is passed on as isEmpty rather than hiding the chart.
            if (showGivingHistoryVisualisation && !shouldShowSimpleOverview) {
                GivingHistoryStats(
                    giftAmounts = lastMonthlyAmounts,
                    giftCounts = lastMonthlyCount,
                    isLoading = isLoadingGivingHistory,
                    isEmpty = lastMonthlyAmounts.isEmpty()
                )
            }
            Column {
                // The position follows from the count: one entry is SINGLE; with four, index 0 is
                // TOP, index 3 is BOTTOM, and indices 1 and 2 are INNER.
                items.forEachIndexed { index, (title, subtitle, onClick) ->
                    ItemCard(
                        position = when {
                            items.size == 1 -> ItemCardPosition.SINGLE
                            index == 0 -> ItemCardPosition.TOP
                            index == items.lastIndex -> ItemCardPosition.BOTTOM
                            else -> ItemCardPosition.INNER
                        },
                        onClick = onClick
                    ) {
                        // Titles and subtitles stay resource ids until here, where they are
                        // resolved at draw time.
                        LCSubtitleRow(
                            modifier = Modifier.padding(16.dp),
                            title = stringResource(title),
                            subtitle = stringResource(subtitle)
                        )
                    }
                }
            }
            (contentCardsForList + bottomCards).forEach { card ->
                ContentCardView(card = card, trackingScreen = TrackingScreen.MY_GIVING)
            }
        }
    }
}
