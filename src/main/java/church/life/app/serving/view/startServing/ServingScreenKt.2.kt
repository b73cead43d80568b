package church.life.app.serving.view.startServing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockConnection
import church.life.lccommon.network.rock.model.RockRsvp

@Composable
private fun ServingMilestonesSection(
    modifier: Modifier = Modifier,
    achievement: RockAchievement?,
    years: Int?,
    medallianYears: Int?,
    onViewAllMilestones: () -> Unit,
    onMilestoneComplete: (LayoutCoordinates) -> Unit,
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.profile_option_milestones),
            modifier = Modifier.padding(top = 16.dp),
            color = colors.text.primary,
            style = typography.title3
        )
        // The achievement card and its position callback exist only while an achievement is
        // present. onGloballyPositioned can fire again whenever the card's position changes, such
        // as on scroll, so the caller may get many reports.
        if (achievement != null) {
            // Reports the achievement card's layout coordinates to the caller
            MilestoneAchievementCardView(
                modifier = Modifier.onGloballyPositioned { onMilestoneComplete(it) },
                achievement = achievement
            )
        }
        // This card is shown even when there is no achievement and when years or medallianYears is
        // null.
        ServingMilestonesCardView(
            years = years,
            medallianYears = medallianYears,
            onViewAllMilestones = onViewAllMilestones
        )

    }
}

@Composable
internal fun ServingOnboardingCardsSection(
    modifier: Modifier = Modifier,
    availableCards: List<ServingTimeline>
) {
    // LocalContext.current can only be read during composition, so it is captured here for the
    // click lambdas to use later.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // One card per timeline entry, in list order, and an empty list gives an empty column. The
        // click handler gets only the card's name.
        for (card in availableCards) {
            HorizontalMediumContentCardView(
                modifier = Modifier.fillMaxWidth(),
                imageUrlSet = UrlSet.fromImageName("ic_red_dot_checklist"),
                title = card.name,
                description = stringResource(R.string.serving_onboarding_card_description),
                actionText = stringResource(R.string.button_view),
                onAction = { onOnboardingCardClick(context, card.name) }
            )
        }
    }
}

@Composable
internal fun ServingRequestsCardsSection(
    modifier: Modifier = Modifier,
    connections: List<RockConnection>,
    scheduleRequests: List<RockRsvp>
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only whether each list is empty matters here; its entries are never read. If both lists
        // are empty, the column renders nothing.
        if (!scheduleRequests.isEmpty()) {
            HorizontalMediumContentCardView(
                modifier = Modifier.fillMaxWidth(),
                imageUrlSet = UrlSet.fromImageName("ic_red_dot_calendar"),
                title = stringResource(R.string.serving_active_card_schedule_title),
                description = stringResource(R.string.serving_active_card_schedule_description),
                actionText = stringResource(R.string.button_view),
                onAction = { onNewScheduleRequestsClick(context) }
            )
        }
        // The connection card always sits below the schedule card when both are shown.
        if (!connections.isEmpty()) {
            HorizontalMediumContentCardView(
                modifier = Modifier.fillMaxWidth(),
                imageUrlSet = UrlSet.fromImageName("ic_red_dot_person"),
                title = stringResource(R.string.serving_active_card_connection_title),
                description = stringResource(R.string.serving_active_card_connection_description),
                actionText = stringResource(R.string.button_view),
                onAction = { onNewConnectionRequests(context) }
            )
        }
    }
}
