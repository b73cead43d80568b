/*
 * Provides the building blocks of the team-member serving screen: tabbed cards, dividers, section
 * headers, shimmer placeholders, assignment and schedule cards, team tiles, empty states and
 * teammate lists. Each one takes its data and callbacks as parameters. The only state kept here is
 * the selected tab index in TabularContent. Text styles and colours come from LifeChurchTheme.
 * Nullable model fields become empty strings or fallbacks, or their lines are skipped, before they
 * are shown. Layout switches between a row and a column, or between one and two cards per row, on
 * rememberWindowInfo().isTablet.
 */
package church.life.app.serving.view.startServing

import android.app.Activity
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.menu.ItemCard
import church.life.app.common.rememberWindowInfo
import church.life.app.extensions.shimmerEffect
import church.life.app.serving.view.composable.TeamImageGradient
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.network.rock.model.RockAchievement

// The views that ServingScreenKt.kt's team-member screen (another version of the serving tab)
// lays out, written from its calls.

/**
 * Tabs over one card: a row of icon-and-title headers, then the content of the chosen tab.
 */
object TabularContent {
    /**
     * A plain class rather than a data class, so two Tabs are equal only when they are the same
     * instance. The content receives the Modifier that TabularContent passes, which is always a
     * bare Modifier.
     */
    class Tab(
        @DrawableRes val icon: Int,
        val title: String,
        val content: @Composable (Modifier) -> Unit,
    )

    /**
     * Every string here is non-null. TeamSchedule always shows title and drops the other four
     * fields when they are blank.
     */
    data class Schedule(
        val title: String,
        val serviceTimes: String,
        val locations: String,
        val scheduleTypes: String,
        val scheduleCity: String,
    )
}

/**
 * Draws a header row of every tab, then only the selected tab's content below it. A tap on a
 * header sets selected to that tab's index, and the headers recolour to match.
 */
@Composable
fun TabularContent(tabs: List<TabularContent.Tab>, modifier: Modifier = Modifier) {
    // Keyed on tabs.size, so the selection resets to the first tab only when the number of tabs
    // changes. For example, if 3 tabs with the third selected shrink to 2, the selection goes back
    // to 0. A different list of the same size keeps the old index.
    var selected by remember(tabs.size) { mutableIntStateOf(0) }
    val colors = LifeChurchTheme.colors
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.canvas.primary)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The selected header uses the primary text colour for both icon and title, and every
            // other header uses the secondary text colour.
            tabs.forEachIndexed { index, tab ->
                val color = if (index == selected) colors.text.primary else colors.text.secondary
                Row(
                    modifier = Modifier.clickable { selected = index },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The icon has no content description because the title next to it already
                    // names the tab.
                    Icon(painterResource(tab.icon), contentDescription = null, tint = color)
                    Text(tab.title, color = color, style = LifeChurchTheme.typography.headline)
                }
            }
        }
        // getOrNull keeps an empty list from throwing: with no tabs, the header row is empty and
        // no content is drawn.
        tabs.getOrNull(selected)?.content?.invoke(Modifier)
    }
}

@Immutable
data class ShapeDividerProperties(val color: Color, val thickness: Dp)

/**
 * Keyed on color and thickness, so the same instance comes back for as long as neither value
 * changes.
 */
@Composable
fun rememberShapeDividerProperties(color: Color, thickness: Dp = 1.dp): ShapeDividerProperties =
    remember(color, thickness) { ShapeDividerProperties(color, thickness) }

/**
 * A full-width Box whose height is the thickness and whose fill is the colour; the caller's
 * modifier is applied before those three modifiers.
 */
@Composable
fun HorizontalDivider(properties: ShapeDividerProperties, modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .height(properties.thickness)
            .background(properties.color)
    )
}

/**
 * A section title with an optional description; aLinkText, when given, follows it as a link.
 */
@Composable
fun LaunchOptionsRowSectionHeader(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    aLinkText: String? = null,
    onLinkClick: () -> Unit = {},
) {
    // The 16dp horizontal padding comes after the caller's modifier, so it is added inside
    // whatever size or shimmer the caller set.
    Column(modifier = modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        title?.let {
            Text(it, color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.title3)
        }
        description?.let {
            Text(it, color = LifeChurchTheme.colors.text.secondary, style = LifeChurchTheme.typography.subhead)
        }
        // The link uses the primary button background as its text colour, and only this text is
        // clickable.
        aLinkText?.let {
            Text(
                it,
                modifier = Modifier.clickable(onClick = onLinkClick),
                color = LifeChurchTheme.colors.buttons.primary.background,
                style = LifeChurchTheme.typography.subhead
            )
        }
    }
}

/**
 * The shimmer of [church.life.app.extensions.shimmerEffect] in shimmerColor, over this modifier
 * followed by modifier.
 */
internal fun Modifier.shimmerEffect(modifier: Modifier = Modifier, shimmerColor: Color): Modifier =
    then(modifier).shimmerEffect(color = shimmerColor)

/**
 * While teams are loading, the header gets no text at all. With every text parameter null, its
 * Column is empty, so the 13dp height in the modifier alone sets the size of the shimmer bar.
 */
@Composable
fun MyScheduleHeader(isLoadingTeams: Boolean, currentUserProfileName: String) {
    if (isLoadingTeams) {
        // The modifiers apply in order: full width, 32dp top padding, then the 13dp box that the
        // shimmer covers. The shimmer is drawn below the padding, not over it.
        LaunchOptionsRowSectionHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
                .shimmerEffect(modifier = Modifier.height(13.dp), shimmerColor = LifeChurchTheme.colors.grayscale.gray40)
        )
    } else {
        // Once loading ends, the title is the serving_my_schedule_title string with the profile
        // name filled in as its format argument.
        LaunchOptionsRowSectionHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            title = stringResource(R.string.serving_my_schedule_title, currentUserProfileName)
        )
    }
}

/**
 * Three shimmering 16dp bars spaced 8dp apart, standing in for the schedule while it loads.
 */
@Composable
fun MyScheduleSkeletonLoader(modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The first bar takes half the width and the next two take the full width, like a heading
        // followed by two lines of text.
        listOf(0.5f, 1f, 1f).forEach { fraction ->
            Box(
                Modifier
                    .fillMaxWidth(fraction)
                    .height(16.dp)
                    .shimmerEffect(shimmerColor = LifeChurchTheme.colors.grayscale.gray40)
            )
        }
    }
}

/**
 * One week's assignments of a team: the team, where and when, then each assignment.
 */
@Composable
fun UserAssignmentsCard(teamName: String?, locationName: String?, date: String?, assignments: List<String>) {
    // The padding is applied twice: the outer 16dp separates the card from its neighbours, and the
    // contentPadding puts 16dp between the card's edge and its text.
    ItemCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)
    ) {
        // A null team name shows as an empty line, so the card keeps its layout.
        Text(teamName.orEmpty(), color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.headline)
        // listOfNotNull drops a null location or date, so each one gets its own line only when it
        // is present.
        listOfNotNull(locationName, date).forEach {
            Text(it, color = LifeChurchTheme.colors.text.secondary, style = LifeChurchTheme.typography.subhead)
        }
        // Each assignment gets its own line, 8dp below the one before it. An empty list leaves
        // only the header lines.
        assignments.forEach {
            Text(it, modifier = Modifier.padding(top = 8.dp), color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.body)
        }
    }
}

/**
 * The team's schedules, one card each, with the lines that are known.
 */
@Composable
fun TeamSchedule(schedules: List<TabularContent.Schedule>) {
    // Gives one card per schedule, 16dp apart; an empty list draws only the padded, empty Column.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        schedules.forEach { schedule ->
            ItemCard(modifier = Modifier.fillMaxWidth(), contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
                Text(schedule.title, color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.headline)
                // The blank filter removes empty and whitespace-only fields. For example,
                // serviceTimes "9am" with locations "" shows only "9am". The title is shown even
                // when it is blank.
                listOf(schedule.serviceTimes, schedule.locations, schedule.scheduleTypes, schedule.scheduleCity)
                    .filter { it.isNotBlank() }
                    .forEach { Text(it, color = LifeChurchTheme.colors.text.secondary, style = LifeChurchTheme.typography.subhead) }
            }
        }
    }
}

/**
 * The notes on the member's role in a team, under the team's name when showTeamName is set.
 */
@Composable
fun TeamNotesView(modifier: Modifier, team: GroupDetails, showTeamName: Boolean) {
    // The team name line appears only when showTeamName is set, and the notes line always appears.
    Column(modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (showTeamName) {
            Text(team.name.orEmpty(), color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.headline)
        }
        // A null roleNotes falls back to the serving_team_notes_none string.
        Text(
            team.roleNotes ?: stringResource(R.string.serving_team_notes_none),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.body
        )
    }
}

/**
 * A private event's message, and the disclaimer below it when shouldDisplayDisclaimer is set.
 */
@Composable
fun PrivateEventsMessageView(event: GroupMemberPrivateEventDetails, shouldDisplayDisclaimer: Boolean) {
    // A message of null shows as an empty line. The disclaimer then follows it in the smaller
    // footnote style.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(event.message.orEmpty(), color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.body)
        if (shouldDisplayDisclaimer) {
            Text(
                stringResource(R.string.serving_private_events_disclaimer),
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.footnote
            )
        }
    }
}

/**
 * The card that opens the discipleship check-in.
 */
@Composable
fun DiscipleshipCheckinViewTrigger(modifier: Modifier = Modifier, navigateToDiscipleshipCheckin: () -> Unit) {
    // The card's image comes from UrlSet.fromImageName with a fixed name, and both a tap on the
    // card and its button call navigateToDiscipleshipCheckin.
    HorizontalMediumContentCardView(
        modifier = modifier.fillMaxWidth(),
        imageUrl = UrlSet.fromImageName("ic_red_dot_checklist"),
        title = stringResource(R.string.serving_discipleship_checkin_title),
        description = stringResource(R.string.serving_discipleship_checkin_description),
        buttonText = stringResource(R.string.button_view),
        onClick = navigateToDiscipleshipCheckin
    )
}

/**
 * The serving badge, then how many of this year's feedback forms are done when both counts are
 * known.
 */
@Composable
fun ServingMilestonesCard(
    modifier: Modifier = Modifier,
    completedYearlyFeedbackForms: Int?,
    totalYearlyFeedbackForms: Int?,
    rockAchievement: RockAchievement,
) {
    // The achievement view always shows. Only the count line below it depends on the two Ints.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        MilestoneAchievementCardView(achievement = rockAchievement)
        // Both counts must be non-null. For example, 3 and null hides the line, while 3 and 5
        // passes 3 then 5 as the format arguments.
        if (completedYearlyFeedbackForms != null && totalYearlyFeedbackForms != null) {
            Text(
                stringResource(R.string.serving_yearly_feedback_forms, completedYearlyFeedbackForms, totalYearlyFeedbackForms),
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.footnote
            )
        }
    }
}

/**
 * A team tile: the team's name over the tile's gradient; a tap calls navigateToSignUpForTeam.
 */
@Composable
fun TeamItemView(teamDetails: GroupDetails, navigateToSignUpForTeam: () -> Unit) {
    // The end padding comes before size, so it lies outside the 232dp square: each tile takes
    // 248dp of width, with a 16dp gap on its right. clip and clickable come after size, so only
    // the rounded tile itself reacts to taps.
    Box(
        modifier = Modifier
            .padding(end = 16.dp)
            .size(232.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.grayscale.gray50)
            .clickable(onClick = navigateToSignUpForTeam),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The gradient is drawn first and the name last, so the white text sits on the gradient at
        // the bottom of the tile. A long name stops at two lines with an ellipsis.
        TeamImageGradient()
        Text(
            text = teamDetails.name.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = LifeChurchTheme.colors.grayscale.white,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = LifeChurchTheme.typography.title1
        )
    }
}

/**
 * The empty team row: what noTeamsState asks of the member, and the way to sign up.
 */
@Composable
fun NoServingTeamsView(noTeamsState: NoTeamsState, onSignUpForAnotherTeamClick: () -> Unit) {
    // An exhaustive when over the enum with no else branch, so every state has a message and the
    // compiler flags any state that is added without one.
    val message = when (noTeamsState) {
        NoTeamsState.NONE -> R.string.serving_no_teams_none
        NoTeamsState.HAS_UPCOMING_TEAMS -> R.string.serving_no_teams_has_upcoming_teams
        NoTeamsState.PAST_TEAM_ASSIGNMENT -> R.string.serving_no_teams_past_team_assignment
        NoTeamsState.MISSING_PASSION -> R.string.serving_no_teams_missing_passion
        NoTeamsState.MISSING_MAYA -> R.string.serving_no_teams_missing_maya
    }
    // The width is fixed at 296dp rather than filling the parent, and the padding comes after the
    // background, so the 16dp is inside the rounded card.
    Column(
        modifier = Modifier
            .width(296.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.canvas.primary)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button below the message always calls onSignUpForAnotherTeamClick, whatever the
        // state.
        Text(stringResource(message), color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.body)
        LCButton(
            text = stringResource(R.string.serving_my_teams_another_team),
            style = LCButtonStyle(style = LCButtonStyle.Style.Primary()),
            onClick = onSignUpForAnotherTeamClick
        )
    }
}

/**
 * Uses the full nick name unless it is null or blank; otherwise joins the first and last names
 * that are non-null with a space. For example, a blank nick name with "Ann" and null gives "Ann";
 * all null gives an empty string.
 */
private fun ItemModel.displayName(): String =
    getFullNickName()?.takeIf { it.isNotBlank() }
        ?: listOfNotNull(getFirstName(), getLastName()).joinToString(" ")

/**
 * A person who is on no team yet, and the way to sign up; side by side on tablets.
 */
@Composable
fun NoTeamMemberView(teammate: ItemModel, onClick: () -> Unit) {
    // One content lambda serves both layouts, so the text and the button are the same on phone and
    // tablet and only their arrangement differs.
    val content: @Composable () -> Unit = {
        Text(
            stringResource(R.string.serving_no_team_member, teammate.displayName()),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title3
        )
        LCButton(
            text = stringResource(R.string.serving_my_teams_another_team),
            style = LCButtonStyle(style = LCButtonStyle.Style.Primary()),
            onClick = onClick
        )
    }
    // On tablets the text and button sit side by side, centred vertically; otherwise they stack
    // with 16dp between them.
    if (rememberWindowInfo().isTablet) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) { content() }
    } else {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) { content() }
    }
}

/**
 * The teammates with their answers, two to a row on tablets; a tap on one calls onClick, the
 * share button onShareClick.
 */
@Composable
fun TeamMemberView(teammates: List<RockTeammate>, onClick: (RockTeammate) -> Unit, onShareClick: () -> Unit) {
    // chunked splits the teammates into rows of perRow. For example, 5 teammates on a tablet
    // become rows of 2, 2 and 1.
    val perRow = if (rememberWindowInfo().isTablet) 2 else 1
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Every card has weight 1f. A full row shares the width equally, and the lone card in a
        // short last row spans the whole width.
        teammates.chunked(perRow).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { teammate ->
                    ItemCard(modifier = Modifier.weight(1f), onClick = { onClick(teammate) }, contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
                        Text(
                            listOfNotNull(teammate.getNickName() ?: teammate.getFirstName(), teammate.getLastName()).joinToString(" "),
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.headline
                        )
                        // The answer line appears only when getRSVP is non-null.
                        teammate.getRSVP()?.let {
                            Text(it, color = LifeChurchTheme.colors.text.secondary, style = LifeChurchTheme.typography.subhead)
                        }
                    }
                }
            }
        }
        // A single share button follows all the rows and appears even when teammates is empty.
        LCButton(
            text = stringResource(R.string.share),
            style = LCButtonStyle(style = LCButtonStyle.Style.Secondary()),
            onClick = onShareClick
        )
    }
}

/**
 * The theme of the previews.
 */
@Composable
fun LccPreview(content: @Composable () -> Unit) = LifeChurchTheme(content = content)

/**
 * The app's theme; useDynamicColor asks for the system's colours, which the app's fixed palette
 * does not take, so it changes nothing.
 */
@Composable
fun LifeChurchTheme(useDynamicColor: Boolean, content: @Composable () -> Unit) = LifeChurchTheme(content = content)

/**
 * The app's theme, handed to content.
 */
@Composable
fun LifeChurchTheme(content: @Composable (LifeChurchTheme) -> Unit) = LifeChurchTheme { content(LifeChurchTheme) }

/**
 * Closes the screen this context belongs to.
 */
internal fun Context.finish() {
    (this as? Activity)?.finish()
}
