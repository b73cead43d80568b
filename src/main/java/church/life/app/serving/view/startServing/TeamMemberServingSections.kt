/*
 * Renders a team member's serving screen as a pull-to-refresh, vertically scrolling column of
 * milestones, requests and resources sections, with an optional badge-points floating button laid
 * over it, plus a preview with sample timeline data. The milestones section reports its layout
 * coordinates through a callback, which stores the card's vertical center in shared state. The
 * floating button reads that state at layout time to center itself on the card. The refresh
 * gesture and the indicator are both driven by the same loading flag.
 */
package church.life.app.serving.view.startServing

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCChip
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.util.ShareUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.model.serving.ServingTimelineStep
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockConnection
import church.life.lccommon.network.rock.model.RockRsvp
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.events.onConnectionsTap
import church.life.lccommon.viewmodel.events.onServingScheduleTap
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only UI-local state itself: whether the badge button shows, where the milestones card's
 * center lies, and the button's measured height.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TeamMemberServingScreen(
    modifier: Modifier = Modifier,
    hasScheduleUpdate: Boolean,
    hasConnectionUpdate: Boolean,
    checkinCode: String?,
    timelines: List<ServingTimeline>,
    isLead: Boolean,
    contactsVisible: Boolean,
    milestonesVisible: Boolean,
    showBadgePointsFab: Boolean,
    milestone: RockAchievement?,
    milestonesEarned: Int?,
    milestonesTotal: Int?,
    connectionRequests: List<RockConnection>,
    schedulingRequests: List<RockRsvp>,
    teams: List<ServingTeam>,
    hasListings: Boolean,
    hasOpportunities: Boolean,
    loading: Boolean,
    // actions
    onRefresh: () -> Unit,
    updateContacts: () -> Unit
) {
    // The refreshing flag comes from loading, so the indicator spins only while the caller reports
    // loading; pulling calls onRefresh, and the caller must flip loading to true and back.
    val refreshState = rememberPullRefreshState(refreshing = loading, onRefresh = onRefresh)
    // Remembered so the scroll position survives recomposition, such as when loading changes after
    // a refresh.
    val scrollState = rememberScrollState()

    val onMilestonesClick = remember { {} }
    // The remember has no key, so showBadgePointsFab is read only on first composition; later
    // changes to that parameter neither show nor hide the button, and once dismissed it stays
    // hidden while this composition lives.
    var fabVisible by remember { mutableStateOf(showBadgePointsFab) }
    // Stays at zero until the milestones card is first positioned, so the button starts centered
    // on the box's top edge. For example, a card whose top is at y = 300 px with a height of 201
    // px gives 300 + 100 = 400, because the height is halved with integer division before being
    // added.
    var fabYOffset by remember { mutableStateOf(Offset.Zero) }

    // Remembers the vertical center of the milestones card in root coordinates
    val milestonesCardPositionCallback = remember {
        { coordinates: LayoutCoordinates ->
            fabYOffset = Offset(0f, coordinates.positionInRoot().y + coordinates.size.height / 2)
        }
    }

    // The Box stacks its children in order, so the button and the indicator, declared after the
    // Column, draw over the scrolling content; pullRefresh on the Box receives the Column's nested
    // scroll.
    Box(modifier.pullRefresh(refreshState)) {
        // verticalScroll lets the sections scroll when they are taller than the screen, and the
        // bottom padding leaves 120 dp of empty space below the last section at the end of the
        // scroll.
        Column(
            Modifier
                .fillMaxHeight()
                .verticalScroll(scrollState)
                .padding(top = 12.dp, bottom = 120.dp)
        ) {
            // Gets the remembered position callback, the only way this screen learns where the
            // card sits; the same lambda instance is passed on every recomposition.
            ServingMilestonesSection(
                Modifier,
                milestone,
                milestonesEarned,
                milestonesTotal,
                onMilestonesClick,
                milestonesCardPositionCallback
            )
            ServingRequestsCardsSection(
                Modifier,
                connectionRequests,
                schedulingRequests
            )
            ServingResourcesSection(Modifier, hasListings, hasOpportunities)
        }

        // Because fabHeightPx is remembered inside this branch, it is dropped when the button is
        // dismissed.
        if (fabVisible) {
            var fabHeightPx by remember { mutableIntStateOf(0) }
            // The offset lambda runs during layout and reads fabYOffset and fabHeightPx there, so
            // position changes move the button without recomposing it. It subtracts half the
            // measured height from the card center: with a center of 400 px and an 80 px tall
            // button, the top lands at 360, putting the button's midpoint at 400. Until the height
            // is first reported it is zero, so the top edge sits on the center.
            BadgePointsFab(
                modifier = Modifier
                    .onGloballyPositioned { coordinates -> fabHeightPx = coordinates.size.height }
                    // Centers the fab vertically on the milestones card
                    .offset { IntOffset(fabYOffset.x.roundToInt(), fabYOffset.y.roundToInt() - fabHeightPx / 2) },
                onDismiss = { fabVisible = false }
            )
        }

        // Declared last, so it draws above the button and the content; it shares the loading flag
        // and state with the pullRefresh modifier, which keeps the gesture and the indicator in
        // step.
        PullRefreshIndicator(
            refreshing = loading,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Runs with showBadgePointsFab false and null milestone data, so no badge button appears in the
 * preview.
 */
@Preview("Team Member", showBackground = true, backgroundColor = 0xF6F5F2)
@Composable
private fun TeamMemberServingScreenPreview() {
    LifeChurchTheme {
        TeamMemberServingScreen(
            modifier = Modifier,
            hasScheduleUpdate = true,
            hasConnectionUpdate = true,
            checkinCode = "",
            timelines = getServingTimelinesForPreview(),
            isLead = false,
            contactsVisible = true,
            milestonesVisible = true,
            showBadgePointsFab = false,
            milestone = null,
            milestonesEarned = null,
            milestonesTotal = null,
            connectionRequests = emptyList(),
            schedulingRequests = emptyList(),
            teams = emptyList(),
            hasListings = true,
            hasOpportunities = true,
            loading = false,
            // actions
            onRefresh = {},
            updateContacts = {}
        )
    }
}

/**
 * Builds one timeline whose steps cover the unavailable, available, pending, completed and
 * internal statuses. It adds one step with only a title and status and one with every field
 * filled, so layouts can be checked against both sparse and long content.
 */
private fun getServingTimelinesForPreview(): List<ServingTimeline> {
    return listOf(
        ServingTimeline(
            "Mock Data",
            null,
            null,
            listOf(
                ServingTimelineStep(
                    "3",
                    ServingTimelineStep.StepStatus.UNAVAILABLE,
                    "(Unavailable) Fill Out the KidZone Leader Form",
                    "Read and affirm the beliefs and expectations of Cornerstone Fellowship for KidZone leaders.",
                    null,
                    ServingTimelineStep.Action("Start", "http://www.ministry.example/nextsteps", false)
                ),
                ServingTimelineStep(
                    "3",
                    ServingTimelineStep.StepStatus.AVAILABLE,
                    "(Available) Fill Out the KidZone Leader Form",
                    "Read and affirm the beliefs and expectations of Cornerstone Fellowship for KidZone leaders.",
                    null,
                    ServingTimelineStep.Action("Start", "http://www.ministry.example/nextsteps", true)
                ),
                ServingTimelineStep(
                    "3",
                    ServingTimelineStep.StepStatus.PENDING,
                    "(Pending) Complete Your Safety Check",
                    "The safety check form takes just a few minutes to complete.\n\nWe\u2019ll ask for some more information about you, including your social security number.\n\nWant more info? Check out the Serving FAQ below.",
                    ServingTimelineStep.ActionStatus("Pending", ServingTimelineStep.ActionStatus.Color.ACTION),
                    ServingTimelineStep.Action("Start", "http://www.ministry.example/nextsteps", true)
                ),
                ServingTimelineStep(
                    "3",
                    ServingTimelineStep.StepStatus.COMPLETED,
                    "(Completed) Fill Out the KidZone Leader Form",
                    "Read and affirm the beliefs and expectations of Cornerstone Fellowship for KidZone leaders.",
                    null,
                    ServingTimelineStep.Action("Start", "http://www.ministry.example/nextsteps", true)
                ),
                ServingTimelineStep(
                    null,
                    ServingTimelineStep.StepStatus.INTERNAL,
                    "(Internal) You\u2019ll hear from us soon!",
                    "A pastor is processing your information and will reach out to you soon. ",
                    null,
                    ServingTimelineStep.Action("Connect With Our Team", "http://www.ministry.example/nextsteps", true)
                ),
                ServingTimelineStep(
                    null,
                    ServingTimelineStep.StepStatus.AVAILABLE,
                    "(Minimum Data)",
                    null,
                    null,
                    null
                ),
                ServingTimelineStep(
                    "9",
                    ServingTimelineStep.StepStatus.AVAILABLE,
                    "(Maximum Data)",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.",
                    ServingTimelineStep.ActionStatus("Pending (Warning)", ServingTimelineStep.ActionStatus.Color.WARNING),
                    ServingTimelineStep.Action("Action", "http://www.ministry.example/nextsteps", true)
                )
            )
        )
    )
}
