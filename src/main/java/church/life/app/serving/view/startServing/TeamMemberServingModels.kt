/*
 * Declares the small models, preview data, constants and state lookups that the serving views in
 * this package read. Most are data classes or interfaces whose members are nullable, so each view
 * has to supply its own fallback. Two helpers reach into AppViewModel.model.stateFlow.value:
 * LifeApplication.appServingAchievementId and the RockAchievement function. Both read the same
 * achievements slice of that state, so a badge guid from the first can be turned into an
 * achievement by the second.
 */
package church.life.app.serving.view.startServing

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.rock.model.RockAchievement

// The team-member serving model that ServingScreenKt.kt and MinistryListServingScreen.kt (another
// version of the serving screens) are written against: the members they read, no more.

/**
 * Why a member's team row shows what it shows; the empty row tells the member the next step.
 */
enum class NoTeamsState {
    /**
     * Each entry maps to its own string in NoServingTeamsView's when, which has no else branch, so
     * a new entry needs a message there before the code compiles again.
     */
    NONE,
    HAS_UPCOMING_TEAMS,
    PAST_TEAM_ASSIGNMENT,
    MISSING_PASSION,
    MISSING_MAYA,
}

/**
 * A group in Rock: a serving team or an event.
 */
data class Group(val id: Int?, val name: String?)

/**
 * A team the member serves on, with the notes on the member's role in it.
 */
data class GroupDetails(
    val id: Int?,
    val name: String?,
    val group: Group = Group(id, name),
    val roleNotes: String? = null,
)

/**
 * A private event of a team the member served on before, with its message to the member.
 */
data class GroupMemberPrivateEventDetails(val group: Group?, val message: String?)

/**
 * The member's assignments of one team in one week.
 */
data class GroupMemberAssignmentByWeekDetails(
    val teamName: String?,
    val locationName: String?,
    val date: String?,
    val assignments: List<String>,
)

/**
 * A team's schedules, grouped by category.
 */
class TeamScheduleDetails {
    /**
     * Schedule and CategorizedTeamSchedule are only nested here for their names;
     * TeamScheduleDetails itself holds no state and has no members of its own.
     */
    data class Schedule(val name: String?)

    /**
     * Every field is nullable, unlike TabularContent.Schedule, whose strings are all non-null, so
     * turning one into the other needs a fallback for each value.
     */
    data class CategorizedTeamSchedule(
        val teamSchedule: Schedule?,
        val serviceTimes: String?,
        val locations: String?,
        val scheduleTypes: String?,
        val scheduleCity: String?,
    )
}

/**
 * The signed-in member as a group member.
 */
data class GroupMemberDetails(val displayNickName: String?)

/**
 * A member, then no member, for previews.
 */
class SampleGroupMemberDetails : PreviewParameterProvider<GroupMemberDetails?> {
    /**
     * A preview that takes this provider renders once per value, first with a named member and
     * then with null, so both the named path and the null path are drawn.
     */
    override val values = sequenceOf(GroupMemberDetails("Jill Smith"), null)
}

/**
 * A person shown in a list.
 */
interface ItemModel {
    /**
     * The id is a non-null string while every name may be null; displayName in the views prefers
     * the full nick name and falls back to first and last name.
     */
    fun getId(): String
    fun getFirstName(): String?
    fun getLastName(): String?
    fun getFullNickName(): String?
}

/**
 * A teammate on the member's team, with the answer to the team's request (RSVP).
 */
interface RockTeammate {
    /**
     * TeamMemberView shows getNickName, falling back to getFirstName, before getLastName; every
     * member except getId may return null.
     */
    fun getId(): String
    fun getFirstName(): String?
    fun getLastName(): String?
    fun getNickName(): String?
    fun getRSVP(): String?
    fun getPreferredPhone(): String?
    fun getPhoneNumber(): String?
}

/**
 * The navigation of the screen that hosts the ministry list.
 */
class NavigationState

/**
 * A ministry the member can join or be nominated for; shortName keys it.
 */
data class MinistryModel(val shortName: String?, val name: String?)

/**
 * Being const val, these keys are inlined as literals wherever they are used, so a change to one
 * takes effect only where the code is rebuilt.
 */
object AppConfig {
    object AppMinistry {
        const val NOMINATE_FOR_MS_US = "nominate-for-ms-us"
        const val NOMINATE_FOR_MS_NYC = "nominate-for-ms-nyc"
    }
}

/**
 * Each access reads stateFlow.value once and returns that snapshot; nothing subscribes to the
 * flow, so a composable that reads this property does not recompose when the current serving
 * achievement changes.
 */
object LifeApplication {
    /**
     * The guid of the serving badge the app shows now (see AchievementsState.currentServingAchievement).
     */
    val appServingAchievementId: String?
        get() = AppViewModel.model.stateFlow.value.achievements.currentServingAchievement?.guid
}

/**
 * The achievement with this guid, as the app state holds it; null while the types are not loaded.
 */
internal fun RockAchievement(guid: String?): RockAchievement? =
    AppViewModel.model.stateFlow.value.achievements.achievements.firstOrNull { it.guid == guid }

/**
 * Maps null to 0 and returns any other value unchanged; for example, a milestonesTotal of null
 * becomes 0, while 7 stays 7.
 */
internal fun Int?.orZero(): Int = this ?: 0

/**
 * These tags are internal constants, so only this module can refer to them; each names one area of
 * the serving screen.
 */
internal const val TEST_TAG_DISCIPLESHIP_CHECKIN = "serving_discipleship_checkin"
internal const val TEST_TAG_PRIVATE_EVENTS = "serving_private_events"
internal const val TEST_TAG_LAZY_ROW_TEAMS = "serving_lazy_row_teams"
internal const val TEST_TAG_LAZY_ROW_NO_TEAMS = "serving_lazy_row_no_teams"
internal const val TEST_TAG_LOADING = "serving_loading"
