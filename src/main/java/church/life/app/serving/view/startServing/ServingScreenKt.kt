/*
 * Builds the serving tab screen that shows the user's serving teams, role and event details, and
 * weekly assignments, with loading and empty states. TeamMemberServingScreen receives all of its
 * data and visibility flags from its caller and lays them out top to bottom in one scrolling
 * column. First comes the "my teams" header, then either the empty-state or team row, then content
 * chosen by NoTeamsState, and finally the week's assignment cards or their skeleton. Sign-up taps
 * either run the caller's navigation callback or start QuickSignUpActivity through the private
 * helper. The preview functions at the end render pieces with fixed sample data.
 */
package church.life.app.serving.view.startServing

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import church.life.app.BuildConfig
import church.life.app.R
import church.life.app.extensions.nonScaledSp
import church.life.app.extensions.shimmerEffect
import church.life.app.serving.view.composable.TeamImageGradient
import church.life.app.serving.view.interestForm.QuickSignUpActivity
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.rock.model.RockAchievement

/**
 * Stateless screen body: nothing here is stored across recompositions except the scroll position,
 * so each flag and list change redraws from the parameters. The lower sections are shown only when
 * participantTeams is non-empty, which keeps the participantTeams[0] lookups in the team-notes tab
 * from running on an empty list.
 */
@Composable
fun TeamMemberServingScreen(
    modifier: Modifier,
    isLoadingTeams: Boolean,
    isLoadingScheduledDetails: Boolean,
    currentUserProfileName: String,
    noTeamsState: NoTeamsState,
    isSignUpForAnotherTeamEnabled: Boolean,
    displayMilestones: Boolean,
    displayPrivateEvents: Boolean,
    displayDiscipleshipCheckin: Boolean,
    displayTeamNotes: Boolean,
    rockAchievement: RockAchievement?,
    completedYearlyFeedbackForms: Int?,
    totalYearlyFeedbackForms: Int?,
    privateEvents: List<GroupMemberPrivateEventDetails>,
    categorizedTeamSchedule: List<TeamScheduleDetails.CategorizedTeamSchedule>,
    participantTeams: List<GroupDetails>,
    currentWeekAssignments: List<GroupMemberAssignmentByWeekDetails>,
    multipleCurrentWeekAssignments: Boolean,
    isSnapshotMode: Boolean,
    navigateToDiscipleshipCheckin: () -> Unit,
    navigateToSignUpForTeam: () -> Unit,
) {
    // Remembered so the scroll offset survives recomposition when loading flags or lists change.
    val screenScrollState = rememberScrollState()
    val context = LocalContext.current

    // The handler is enabled only while isSnapshotMode is true, and then it calls finish on the
    // context. Otherwise back presses fall through to the normal back dispatch.
    BackHandler(isSnapshotMode) {
        context.finish()
    }

    Column(
        modifier = modifier
            .padding(bottom = 32.dp)
            .verticalScroll(screenScrollState)
    ) {
        // Every sign-up click below makes the same choice. When sign-up is enabled it uses the
        // supplied navigation callback; otherwise it starts QuickSignUpActivity
        // directly.
        MyTeamsHeader(
            isLoadingTeams = isLoadingTeams,
            currentUserProfileName = currentUserProfileName,
            isSignUpForAnotherTeamEnabled = isSignUpForAnotherTeamEnabled,
            displayTeamNotes = displayTeamNotes,
            onSignUpForAnotherTeamClick = {
                if (isSignUpForAnotherTeamEnabled) {
                    navigateToSignUpForTeam.invoke()
                } else {
                    onSignUpForAnotherTeamClick(context)
                }
            }
        )

        // Exactly one of the two team views is emitted, chosen only by whether the list is empty.
        // NoServingTeamsView then chooses between the loading row and the empty-state row.
        if (participantTeams.isEmpty()) {
            NoServingTeamsView(
                isLoadingTeams = isLoadingTeams,
                noTeamsState = noTeamsState,
                onSignUpForAnotherTeamClick = {
                    if (isSignUpForAnotherTeamEnabled) {
                        navigateToSignUpForTeam.invoke()
                    } else {
                        onSignUpForAnotherTeamClick(context)
                    }
                }
            )
        } else {
            ServingTeamsView(
                isSignUpForAnotherTeamEnabled = isSignUpForAnotherTeamEnabled,
                participantTeams = participantTeams,
                onSignUpForAnotherTeamClick = {
                    if (isSignUpForAnotherTeamEnabled) {
                        navigateToSignUpForTeam.invoke()
                    } else {
                        onSignUpForAnotherTeamClick(context)
                    }
                }
            )
        }

        // The flag below tracks whether any block above the schedule has been emitted. It decides
        // the 32dp top gap on the team-notes tab and the 56dp spacer at the end. For example, with
        // check-in and team notes both shown, the notes tab gets the extra top padding and the
        // spacer is added.
        if (participantTeams.isNotEmpty()) {
            val lowerContentModifier = Modifier.padding(16.dp)
            var hasPreviousTeamContentToDisplay = false

            // NONE and HAS_UPCOMING_TEAMS share the check-in, notes and milestones content, and
            // PAST_TEAM_ASSIGNMENT shows private events. Every other state adds nothing here,
            // though the header and team row above still render.
            when (noTeamsState) {
                NoTeamsState.NONE, NoTeamsState.HAS_UPCOMING_TEAMS -> {
                    if (displayDiscipleshipCheckin) {
                        DiscipleshipCheckinViewTrigger(
                            modifier = lowerContentModifier.testTag(TEST_TAG_DISCIPLESHIP_CHECKIN),
                            navigateToDiscipleshipCheckin = navigateToDiscipleshipCheckin
                        )
                        hasPreviousTeamContentToDisplay = true
                    }

                    if (displayTeamNotes) {
                        val teamNotesDivider = rememberShapeDividerProperties(
                            color = LifeChurchTheme.colors.grayscale.gray20
                        )

                        // Only the first participant team feeds this tab, both for its title
                        // ("<group name> Role Info") and for its notes. The lambda's modifier
                        // parameter shadows the screen's modifier inside the content.
                        val teamNotesTab = TabularContent.Tab(
                            icon = R.drawable.ic_team,
                            title = "${participantTeams[0].group.name} Role Info",
                            content = { modifier ->
                                HorizontalDivider(teamNotesDivider, modifier.padding(16.dp))
                                TeamNotesView(modifier, participantTeams[0], true)
                            }
                        )

                        // A single-tab TabularContent. It gets extra top padding only when the
                        // check-in trigger was emitted just before it.
                        TabularContent(
                            tabs = listOf(teamNotesTab),
                            modifier = if (hasPreviousTeamContentToDisplay) {
                                lowerContentModifier.padding(top = 32.dp)
                            } else {
                                lowerContentModifier
                            }
                        )
                        hasPreviousTeamContentToDisplay = true
                    }
                    // Milestones need both the flag and a non-null achievement. This block does
                    // not set the spacer flag, so milestones on their own add no trailing spacer.
                    if (displayMilestones && rockAchievement != null) {
                        ServingMilestonesCard(
                            modifier = lowerContentModifier,
                            completedYearlyFeedbackForms = completedYearlyFeedbackForms,
                            totalYearlyFeedbackForms = totalYearlyFeedbackForms,
                            rockAchievement = rockAchievement
                        )
                    }
                }

                // Each private event gets its own TabularContent with a single tab titled from the
                // event's group name. All of them share one remembered divider and carry the same
                // test tag.
                NoTeamsState.PAST_TEAM_ASSIGNMENT ->  {
                    if (displayPrivateEvents) {
                        val teamNotesDivider = rememberShapeDividerProperties(
                            color = LifeChurchTheme.colors.grayscale.gray20
                        )


                        privateEvents.forEach {
                            // True when at least one participant team has a null name or a name
                            // that does not contain the phrase, ignoring case. For teams named
                            // "Worship" and "Operational Labor Force", "Worship" qualifies, so the
                            // result is true. It is false only if every team's name contains the
                            // phrase. The value does not depend on the current event.
                            val shouldDisplayDisclaimer = participantTeams.any { team ->
                                team.name?.contains("Operational Labor Force", true) != true
                            }
                            val pastTeamsTab = TabularContent.Tab(
                                icon = R.drawable.ic_team,
                                title = "${it.group?.name}",
                                content = { modifier ->
                                    HorizontalDivider(teamNotesDivider, modifier.padding(16.dp))
                                    PrivateEventsMessageView(
                                        it,
                                        shouldDisplayDisclaimer
                                    )
                                }
                            )
                            TabularContent(
                                tabs = listOf(pastTeamsTab),
                                modifier = lowerContentModifier.testTag(TEST_TAG_PRIVATE_EVENTS)

                            )
                        }

                        // This is set once the event loop finishes, even when privateEvents is
                        // empty. So enabling the flag alone is enough to add the trailing spacer.
                        hasPreviousTeamContentToDisplay = true
                    }
                }
                else -> {
                    /* No content here */
                }
            }

            // TODO: Display current block schedule view
            if (BuildConfig.IS_LOCAL_DEBUG) {
                // This section appears only in builds where BuildConfig.IS_LOCAL_DEBUG is true.
                // Each title falls back from the team schedule's name to its service times and
                // then to an empty string. For example, with no teamSchedule and serviceTimes
                // "9:00 AM", the title becomes "9:00 AM". The other fields fall back to empty
                // strings as well.
                if (categorizedTeamSchedule.isNotEmpty()) {
                    val categorizedSchedules = categorizedTeamSchedule.map { schedule ->
                        TabularContent.Schedule(
                            title = schedule.teamSchedule?.name ?: schedule.serviceTimes ?: "",
                            serviceTimes = schedule.serviceTimes ?: "",
                            locations = schedule.locations ?: "",
                            scheduleTypes = schedule.scheduleTypes ?: "",
                            scheduleCity = schedule.scheduleCity ?: "")
                    }

                    TeamSchedule(categorizedSchedules)
                }
            }

            if (hasPreviousTeamContentToDisplay) {
                Spacer(Modifier.height(56.dp))
            }
        }

        // While schedule details load, a single skeleton replaces all assignment cards, whatever
        // the size of currentWeekAssignments.
        if (isLoadingScheduledDetails) {
            MyScheduleSkeletonLoader(
                modifier = Modifier.fillMaxWidth(),
            )
        } else {
            // A MyScheduleHeader is emitted before every assignment in both branches. The branches
            // differ only in nesting. With multiple assignments, the header and card share one
            // full-width Column per assignment. Otherwise the header sits directly in the screen
            // column and only the card is wrapped.
            currentWeekAssignments.forEach { teamDetails ->
                when(multipleCurrentWeekAssignments) {
                    true -> {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            MyScheduleHeader(
                                isLoadingTeams = isLoadingTeams,
                                currentUserProfileName = currentUserProfileName
                            )

                            UserAssignmentsCard(
                                teamDetails.teamName,
                                teamDetails.locationName,
                                teamDetails.date,
                                teamDetails.assignments
                            )
                        }
                    }

                    false -> {
                        MyScheduleHeader(
                            isLoadingTeams = isLoadingTeams,
                            currentUserProfileName = currentUserProfileName
                        )

                        Column(modifier = Modifier.fillMaxWidth()) {
                            UserAssignmentsCard(
                                teamDetails.teamName,
                                teamDetails.locationName,
                                teamDetails.date,
                                teamDetails.assignments
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the section title and hint above the team row. While loading, it shows a shimmering
 * 13dp-high placeholder header with no title or description.
 */
@Composable
private fun MyTeamsHeader(
    isLoadingTeams: Boolean,
    currentUserProfileName: String,
    isSignUpForAnotherTeamEnabled: Boolean,
    displayTeamNotes: Boolean,
    onSignUpForAnotherTeamClick: () -> Unit,
) {
    when (isLoadingTeams) {
        true -> {
            LaunchOptionsRowSectionHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .shimmerEffect(
                        modifier = Modifier.height(13.dp),
                        shimmerColor = LifeChurchTheme.colors.grayscale.gray40
                    )
            )
        }

        false -> {
            LaunchOptionsRowSectionHeader(
                title = stringResource(R.string.serving_my_teams_current_teams, currentUserProfileName) + "’",
                description = when {
                    isSignUpForAnotherTeamEnabled && !displayTeamNotes -> stringResource(R.string.serving_my_teams_hit_the_plus_to)
                    !isSignUpForAnotherTeamEnabled && displayTeamNotes -> stringResource(R.string.serving_my_teams_view_your_role_info)
                    isSignUpForAnotherTeamEnabled && displayTeamNotes -> stringResource(R.string.serving_my_teams_view_your_role_info_and)
                    else -> null
                },
                aLinkText = if (displayTeamNotes) { stringResource(R.string.serving_my_teams_here) } else { null },
                onLinkClick = onSignUpForAnotherTeamClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            )
        }
    }
}

/**
 * Empty-list branch of the screen: a single loading card while teams load, otherwise the no-teams
 * row for the given state.
 */
@Composable
fun NoServingTeamsView(
    isLoadingTeams: Boolean,
    noTeamsState: NoTeamsState,
    onSignUpForAnotherTeamClick: () -> Unit,
) {
    when (isLoadingTeams) {
        true -> {
            LoadingTeamListItemView()
        }

        false -> {
            NoServingTeamsListItemView(
                noTeamsState = noTeamsState,
                onSignUpForAnotherTeamClick = onSignUpForAnotherTeamClick
            )
        }
    }
}

/**
 * Horizontal row of team cards keyed by each team's id passed through orZero. Compose requires
 * LazyRow keys to be unique, so two teams producing the same key would fail at runtime. Each
 * card's tap uses the screen's sign-up callback.
 */
@Composable
fun ServingTeamsView(
    isSignUpForAnotherTeamEnabled: Boolean,
    participantTeams: List<GroupDetails>,
    onSignUpForAnotherTeamClick: () -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        modifier = Modifier.testTag(TEST_TAG_LAZY_ROW_TEAMS)
    ) {
        itemsIndexed(
            items = participantTeams,
            key = { _: Int, item: GroupDetails -> item.id.orZero() }
        ) { index, teamDetails ->

            val shouldShowAddTeamItemView = index == participantTeams.count() - 1 &&
                    isSignUpForAnotherTeamEnabled == true

            when (shouldShowAddTeamItemView) {
                true -> {
                    AddTeamItemView()
                }

                false -> {
                    TeamItemView(
                        teamDetails = teamDetails,
                        navigateToSignUpForTeam = onSignUpForAnotherTeamClick
                    )
                }
            }
        }
    }
}

/**
 * Loading row with exactly one placeholder card, tagged so tests can find the loading state.
 */
@Composable
private fun LoadingTeamListItemView() {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        modifier = Modifier.testTag(TEST_TAG_LOADING)
    ) {
        item {
            LoadingTeamItemView()
        }
    }
}

/**
 * Empty-state row. The content is centered, with 16dp padding at the start and 32dp at the end.
 * The single item delegates to the NoServingTeamsView overload that takes just the state and
 * callback.
 */
@Composable
private fun NoServingTeamsListItemView(
    noTeamsState: NoTeamsState,
    onSignUpForAnotherTeamClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        contentPadding = PaddingValues(start = 16.dp, end = 32.dp),
        modifier = modifier
            .fillMaxWidth()
            .testTag(TEST_TAG_LAZY_ROW_NO_TEAMS),
        horizontalArrangement = Arrangement.Center
    ) {
        item {
            NoServingTeamsView(
                noTeamsState = noTeamsState,
                onSignUpForAnotherTeamClick = onSignUpForAnotherTeamClick
            )
        }
    }
}

/**
 * "Add another team" tile of the same 232dp size and 12dp corners as the loading card. Its tap
 * always starts QuickSignUpActivity through the helper below, using the composition's context; no
 * navigation callback is passed in.
 */
@Composable
private fun AddTeamItemView() {
    val context = LocalContext.current

    // clip comes before background and clickable, so the fill and the press ripple are both drawn
    // within the rounded corners.
    val addTeamModifier = Modifier
        .size(232.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(LifeChurchTheme.colors.canvas.primary)
        .clickable(onClick = { onSignUpForAnotherTeamClick(context) })

    Column(
        modifier = addTeamModifier,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            colorFilter = ColorFilter
                .tint(LifeChurchTheme.colors.icons.secondary),
            modifier = Modifier
                .size(40.dp)
                .padding(2.dp)
        )

        Text(
            text = stringResource(id = R.string.serving_my_teams_another_team),
            color = LifeChurchTheme.colors.icons.secondary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body.copy(
                fontSize = 18.sp.nonScaledSp,
                fontWeight = FontWeight.Bold,
                lineHeight = 22.sp.nonScaledSp
            )
        )
    }
}

/**
 * Starts QuickSignUpActivity with a plain explicit intent and no extras or flags. This is the
 * fallback used whenever sign-up through the navigation callback is not enabled.
 */
private fun onSignUpForAnotherTeamClick(context: Context) {
    val activityIntent: Intent =
        Intent(context, QuickSignUpActivity::class.java)
    context.startActivity(activityIntent)
}

/**
 * Placeholder card shown while teams load. The empty clickable keeps the card tappable with no
 * action. Children draw in order: gradient first, then the spinner near the top, then the shimmer
 * text bars at the bottom.
 */
@Composable
private fun LoadingTeamItemView() {
    val loadingTeamItemModifier = Modifier
        .size(232.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(LifeChurchTheme.colors.grayscale.gray50)
        .clickable(onClick = { })

    Box(
        modifier = loadingTeamItemModifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        TeamImageGradient()

        // align(TopCenter) overrides the Box's BottomCenter default. The 60dp top padding then
        // pushes the 24dp spinner down into the card.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 60.dp)
                .size(24.dp),
            color = LifeChurchTheme.colors.grayscale.gray40,
            strokeWidth = 3.dp
        )

        LoadingTeamText()
    }
}

/**
 * Three 16dp shimmer bars spaced 8dp apart inside 16dp padding. The first bar has 68dp end
 * padding, so it is shorter than the two below it, like a title line above body lines.
 */
@Composable
private fun LoadingTeamText() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(
            Modifier
                .padding(end = 68.dp)
                .fillMaxWidth()
                .height(16.dp)
                .shimmerEffect(
                    shimmerColor = LifeChurchTheme.colors.grayscale.gray40
                )
        )

        Box(
            Modifier
                .fillMaxWidth()
                .height(16.dp)
                .shimmerEffect(
                    shimmerColor = LifeChurchTheme.colors.grayscale.gray40
                )
        )

        Box(
            Modifier
                .fillMaxWidth()
                .height(16.dp)
                .shimmerEffect(
                    shimmerColor = LifeChurchTheme.colors.grayscale.gray40
                )
        )
    }
}

/**
 * Renders the full screen in default, dark and 2x font-scale configurations. Because
 * participantTeams is empty, the empty-state branch is used and the whole lower section is
 * skipped. As a result, the check-in, notes and milestones flags have no visible effect here.
 */
@Preview("Default")
@Preview("Default (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview("Default (xxlarge font)", fontScale = 2f)
@Composable
private fun TeamMemberServingScreenPreview(@PreviewParameter(SampleGroupMemberDetails::class) groupMemberDetails: GroupMemberDetails?) {
    LccPreview {
        Surface(
            color = Color.White
        ) {
            val modifier = Modifier

            TeamMemberServingScreen(
                modifier = modifier,
                isLoadingTeams = false,
                isLoadingScheduledDetails = false,
                currentUserProfileName = groupMemberDetails?.displayNickName?.split(" ")?.first().orEmpty(),
                noTeamsState = NoTeamsState.MISSING_PASSION,
                isSignUpForAnotherTeamEnabled = true,
                displayMilestones = true,
                displayPrivateEvents = true,
                categorizedTeamSchedule = emptyList(),
                displayDiscipleshipCheckin = true,
                displayTeamNotes = true,
                rockAchievement = RockAchievement(LifeApplication.appServingAchievementId),
                completedYearlyFeedbackForms = 1,
                totalYearlyFeedbackForms = 2,
                privateEvents = emptyList(),
                participantTeams = emptyList(),
                currentWeekAssignments = emptyList(),
                multipleCurrentWeekAssignments = false,
                isSnapshotMode = false,
                navigateToDiscipleshipCheckin = { },
                navigateToSignUpForTeam = { }
            )
        }
    }
}

/**
 * Shows two TeamItemView cards side by side using the same row padding as ServingTeamsView, with
 * no-op taps.
 */
@Preview("Serving teams list")
@Composable
private fun TeamMemberServingScreenServingTeamsListPreview() {
    LccPreview {
        Surface(
            color = Color.White
        ) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                item {
                    TeamItemView(
                        teamDetails = GroupDetails(0, "Worship Sunday"),
                        navigateToSignUpForTeam = { }
                    )
                }

                item {
                    TeamItemView(
                        teamDetails = GroupDetails(1, "Sound Sunday"),
                        navigateToSignUpForTeam = { }
                    )
                }
            }
        }
    }
}

/**
 * Header with both sign-up and team notes enabled, so the combined role-info description and link
 * text both appear.
 */
@Preview("Add team")
@Preview("Add team (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TeamMemberServingScreenMyTeamsHeaderPreview() {
    LccPreview {
        Surface(
            color = Color.White
        ) {
            MyTeamsHeader(
                isLoadingTeams = false,
                currentUserProfileName = "Jill",
                isSignUpForAnotherTeamEnabled = true,
                displayTeamNotes = true,
                onSignUpForAnotherTeamClick = { }
            )
        }
    }
}

/**
 * Preview of the single-card loading row.
 */
@Preview("Loading team list")
@Composable
private fun TeamMemberServingScreenLoadingPreview() {
    LccPreview {
        Surface(
            color = Color.White
        ) {
            LoadingTeamListItemView()
        }
    }
}

/**
 * Preview of the empty-state row for the MISSING_MAYA state.
 */
@Preview("No Category")
@Preview("No Category (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TeamMemberServingScreenNoTeamsPreview() {
    LccPreview {
        NoServingTeamsListItemView(
            noTeamsState = NoTeamsState.MISSING_MAYA,
            onSignUpForAnotherTeamClick = { }
        )
    }
}

/**
 * Preview of the add-team tile on its own. Its tap would start QuickSignUpActivity with the
 * preview's context.
 */
@Preview("Add team")
@Preview("Add team (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TeamMemberServingScreenAddTeamPreview() {
    LccPreview {
        Surface(
            color = Color.White
        ) {
            AddTeamItemView()
        }
    }
}

/**
 * Preview of one loading placeholder card.
 */
@Preview("Loading team")
@Composable
private fun TeamMemberServingScreenLoadingTeamPreview() {
    LccPreview {
        Surface(
            color = Color.White
        ) {
            LoadingTeamItemView()
        }
    }
}

/**
 * Renders NoTeamMemberView on phone and tablet with dynamic color off. Every field of the
 * anonymous teammate returns an empty string, and the click does nothing.
 */
@Preview(name = "1-NoMemberPreview")
@Preview(name = "2-NoMemberPreview", device = Devices.TABLET)
@Composable
private fun NoTeamMemberServingScreenPreview() {
    LifeChurchTheme(
        useDynamicColor = false
    ) {
        NoTeamMemberView(
            teammate = object : ItemModel {
                override fun getId(): String {
                    return ""
                }

                override fun getLastName(): String {
                    return ""
                }

                override fun getFirstName(): String {
                    return ""
                }

                override fun getFullNickName(): String {
                    return ""
                }
            },
            onClick = {

            }
        )
    }
}

/**
 * Renders TeamMemberView on phone and tablet with eight sample teammates. The set mixes "Yes" and
 * "No" RSVPs, includes three without nicknames, and has one whose id is "Current User"; every
 * phone field is null. Clicks and share taps do nothing.
 */
@Preview(name = "1-TeamServingScreenPreview")
@Preview(name = "2-TeamServingScreenPreview", device = Devices.TABLET)
@Composable
private fun TeamServingScreenPreview() {
    LifeChurchTheme(
        useDynamicColor = false,
    ) {
        TeamMemberView(
            teammates = listOf(
                object : RockTeammate {
                    override fun getId(): String = "1"
                    override fun getFirstName(): String? = "John"
                    override fun getLastName(): String? = "Doe"
                    override fun getNickName(): String = "Johnny"
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "2"
                    override fun getFirstName(): String? = "Jane"
                    override fun getLastName(): String? = "Smith"
                    override fun getNickName(): String = "Janey"
                    override fun getRSVP(): String? = "No"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "3"
                    override fun getFirstName(): String? = "Bob"
                    override fun getLastName(): String? = "Brown"
                    override fun getNickName(): String = "Bobby"
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "4"
                    override fun getFirstName(): String? = "Alice"
                    override fun getLastName(): String? = "Green"
                    override fun getNickName(): String = "Ally"
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "5"
                    override fun getFirstName(): String? = "Mike"
                    override fun getLastName(): String? = "Blue"
                    override fun getNickName(): String = "Mikey"
                    override fun getRSVP(): String? = "No"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "6"
                    override fun getFirstName(): String? = "Sara"
                    override fun getLastName(): String? = "White"
                    override fun getNickName(): String? = null
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null
                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "7"
                    override fun getFirstName(): String? = "Tom"
                    override fun getLastName(): String? = "Black"
                    override fun getNickName(): String? = null
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null
                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "Current User"
                    override fun getFirstName(): String? = "Current"
                    override fun getLastName(): String? = "User"
                    override fun getNickName(): String? = null
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null
                    override fun getPhoneNumber(): String? = null
                }
            ),
            onClick = { },
            onShareClick = { }
        )
    }
}
