/*
 * Lays out the home screen as one vertical column: header, location chips, an optional login
 * prompt, featured cards with retry and placeholder states, next steps, the latest message and a
 * "More from Life.Church" row. Most inputs arrive as constructor values fixed when the instance is
 * built, so fresh data means building a new instance. The Braze-backed values are the exception:
 * they are collected from the view model's flows during composition. Calling the instance with a
 * horizontal padding renders everything, and that padding is applied to each section or used as
 * content padding in the scrolling rows.
 */
package church.life.app.home.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.button.LCChip
import church.life.app.common.card.OutageCard
import church.life.app.common.composable.ScrollableRow
import church.life.app.common.contentCard.ContentCardView
import church.life.app.common.contentCard.LoadingFeaturedContentCardView
import church.life.app.common.contentCard.LoadingMessageContentCardView
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.common.viewmodel.sortedWhere
import church.life.app.extensions.from
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.config.LoginPromptHomeVariant
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.nextsteps.NextStep
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.bannerCards

import com.braze.models.cards.CaptionedImageCard

/**
 * Holds a snapshot of home screen state; apart from the Braze flows read in invoke, nothing here
 * changes after construction.
 */
internal class HomeContentColumnContent(
    private val myLocation: SharedLocation?,
    private val context: Context,
    private val loginPromptHomeVariant: LoginPromptHomeVariant,
    private val isUserLoggedIn: Boolean,
    private val homeNextSteps: List<NextStep>,
    private val nextStepsIsLoading: Boolean,
    private val featuredNextStepCards: List<ContentCard>,
    private val isLoadingFeaturedNextStepCards: Boolean,
    private val appState: AppState,
    private val contentCardsViewModel: BrazeContentCardsViewModel,
    private val locationChips: List<LCChip>,
    private val hasLoadingError: Boolean,
    private val isRockDown: Boolean,
    private val tryAgainAction: () -> Unit,
    private val latestMessageChips: List<LCChip>,
    private val latestMessageCard: ContentCard?,
    private val isLoadingLatestMessage: Boolean
) {

    @Suppress("LongMethod")
    @Composable
    operator fun invoke(horizontalPadding: Dp) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
        ) {
            // Falls back to the generic home title while no location is chosen.
            HeaderView(
                locationName = myLocation?.name ?: stringResource(R.string.home_title),
                onHeaderClick = { onHeaderClick(context) },
                modifier = Modifier.padding(horizontal = horizontalPadding)
            )

            ScrollableRow(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(bottom = 16.dp)
            ) {
                LocationChipsRow(locationChips)
            }

            // Login Prompt
            AnimatedVisibility(visible = loginPromptHomeVariant == LoginPromptHomeVariant.BASELINE && !isUserLoggedIn) {
                LoginPromptContent(horizontalPadding, context)
            }

            // Try Again Button
            val showTryAgain = hasLoadingError && !isLoadingFeaturedNextStepCards
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
                    .animateContentSize()
            ) {
                AnimatedVisibility(visible = showTryAgain) {
                    TryAgainContent(tryAgainAction)
                }

                if (featuredNextStepCards.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        featuredNextStepCards.forEach { card ->
                            ContentCardView(
                                card = card,
                                modifier = card.buttonText?.let { Modifier.testTag("Featured Card $it") } ?: Modifier,
                                trackingScreen = TrackingScreen.HOME,
                                trackingPage = "Location"
                            )
                        }
                    }
                } else {
                    // When there are no featured cards, this shows a loading placeholder while
                    // loading or a failed placeholder after an error. Otherwise nothing renders,
                    // e.g. empty, not loading and no error.
                    if (isLoadingFeaturedNextStepCards || showTryAgain) {
                        LoadingFeaturedContentCardView(
                            failedToLoad = showTryAgain
                        )
                    }
                }

                // Rock Down Outage Card
                if (isRockDown) {
                    OutageCard(modifier = Modifier.padding(top = 16.dp))
                }
            }

            // Next Steps
            if (homeNextSteps.isEmpty() && !nextStepsIsLoading) {
                ContentCardView(
                    card = ContentCard(
                        type = ContentCardType.HORIZONTAL_MEDIUM,
                        imageUrl = UrlSet.fromImageName("ic_hold_hands"),
                        titleText = stringResource(R.string.home_get_connected_title),
                        descriptionText = stringResource(R.string.home_get_connected_description),
                        onClick = { onGetConnectedClick(context) }
                    ),
                    trackingScreen = TrackingScreen.HOME,
                    trackingPage = "Location",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding)
                )
            } else {
                // Only for VARIANT_B and logged-out users, the mirror of the condition for the
                // prompt shown above.
                val showLoginPrompt = (loginPromptHomeVariant == LoginPromptHomeVariant.VARIANT_B) && !isUserLoggedIn
                // Built from the featured card state, e.g. true with no featured cards while they
                // load, and passed next to nextStepsIsLoading.
                val isLoadingNextSteps = featuredNextStepCards.isEmpty() && isLoadingFeaturedNextStepCards

                ScrollableRow(
                    contentPadding = PaddingValues(horizontal = horizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.testTag("Next Steps Scroll View")
                ) {
                    NextStepsRowContent(
                        isLoadingNextSteps,
                        homeNextSteps,
                        showLoginPrompt,
                        nextStepsIsLoading,
                        isRockDown
                    )
                }
            }

            // Latest Message
            SectionHeaderView(
                titleText = stringResource(R.string.home_latest_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
            )

            ScrollableRow(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(bottom = 16.dp)
            ) {
                LatestMessageChipsRow(latestMessageChips)
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding)
            ) {
                // Read once so the null check and the test tag that uses its title see the same
                // card.
                val card = latestMessageCard
                // Priority: a loaded card, then a failed placeholder once loading has stopped with
                // an error, else a plain loading placeholder.
                if (card != null) {
                    ContentCardView(
                        card = card,
                        trackingScreen = TrackingScreen.HOME,
                        trackingPage = "Latest Message",
                        modifier = Modifier.testTag("Latest Message ${card.titleText}")
                    )
                } else if (hasLoadingError && !isLoadingLatestMessage) {
                    LoadingMessageContentCardView(failedToLoad = true)
                } else {
                    LoadingMessageContentCardView()
                }
            }

            val screenWidth = LocalConfiguration.current.screenWidthDp
            // Scales with screen width but is clamped, e.g. 360dp gives 234 raised to 250dp, 400dp
            // gives 260dp, and 500dp gives 325 lowered to 300dp.
            val bannerHeight = (screenWidth * 0.65f).coerceIn(250f, 300f).dp

            val isLoadingBanners = appState.home.isLoadingBanners
            val banerCards = appState.bannerCards
            // Collected only while the lifecycle is at least started; each new emission recomposes
            // this column.
            val brazeLocations by contentCardsViewModel.locationsWithActiveCards.collectAsStateWithLifecycle()
            // Tells the row whether Braze has any active cards for this location.
            val containsMoreFromLifeChurchLocation =
                brazeLocations.contains(BrazeContentCardsLocation.MORE_FROM_LIFE_CHURCH)
            // Reads the current card list from the view model's state flow, then applies
            // sortedWhere for the More from Life.Church location.
            val cards =
                contentCardsViewModel.allCards.collectAsStateWithLifecycle().value.sortedWhere(
                    BrazeContentCardsLocation.MORE_FROM_LIFE_CHURCH
                )
            // Keeps only captioned image cards; any other Braze card type in the list is dropped
            // before conversion.
            val moreFromLC = cards.filterIsInstance<CaptionedImageCard>().map { ContentCard.from(it) }
            // Passed as a State object rather than its value, so the row reads the loading flag
            // itself.
            val isLoadingMoreFromLC = contentCardsViewModel.isCardsLoading.collectAsStateWithLifecycle()
            // More from Life.Church
            SectionHeaderView(
                titleText = stringResource(R.string.home_more_from_life_church),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
            )

            ScrollableRow(
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.height(IntrinsicSize.Max)
            ) {
                // Gets both Braze cards and app state banners, with separate loading flags, plus
                // the shared error flag.
                MoreFromLifeChurchRow(
                    containsMoreFromLifeChurchLocation,
                    moreFromLC,
                    banerCards,
                    isLoadingBanners,
                    bannerHeight,
                    hasLoadingError,
                    isLoadingMoreFromLC
                )
            }
        }
    }

}
