/*
 * Holds the serving screen's state: loading and error flags, cached timelines and teams, and the
 * raw connection, scheduling and profile responses. The public getters derive request lists, links
 * and visibility flags from those responses on every read, and an extension on AppState checks for
 * timelines still in progress.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.model.serving.ServingTimelineStep
import church.life.lccommon.network.profile.model.ProfileServingProperties
import church.life.lccommon.network.rock.model.RockConnection
import church.life.lccommon.network.rock.model.RockRsvp
import church.life.lccommon.network.rock.responses.RockConnectionsResponse
import church.life.lccommon.network.rock.responses.RockSchedulingResponse
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.SettingsUtil

// Missing values fall back to what was last cached in the object store.
data class ServingState(
    val hasDismissedServingOnboarding: Boolean = SettingsUtil.hasDismissedServingOnboarding,
    val hasServingDataError: Boolean = false,
    val hasServingTeamsDataError: Boolean = false,
    val isLoadingServingTimelines: Boolean = false,
    val isLoadingCards: Boolean = false,
    val isLoadingServingTeams: Boolean = false,
    val servingTimelines: List<ServingTimeline> = ObjectStore.fetchList<ServingTimeline>(),
    val servingTeams: List<ServingTeam> = ObjectStore.fetchList<ServingTeam>(),
    val servingErrorDetails: String? = null,
    internal val connectionsResponse: RockConnectionsResponse? = ObjectStore.fetchList<RockConnectionsResponse>().firstOrNull(),
    internal val schedulingResponse: RockSchedulingResponse? = ObjectStore.fetchList<RockSchedulingResponse>().firstOrNull(),
    internal val servingProperties: ProfileServingProperties? = ObjectStore.fetchList<ProfileServingProperties>().firstOrNull(),
) {
    /**
     * A missing response yields an empty list rather than null.
     */
    val connectionRequests: List<RockConnection> get() = connectionsResponse?.items.orEmpty()

    val connectionsUrl: String? get() = connectionsResponse?.url

    /**
     * Keeps only RSVPs whose isPending is true, so answered requests never show.
     */
    val schedulingRequests: List<RockRsvp> get() = schedulingResponse?.items.orEmpty().filter { it.isPending }

    val schedulingUrl: String? get() = schedulingResponse?.url

    /**
     * Requires team membership, then shows the section while loading or after an error even when
     * no teams are present, so a spinner or error message has a place.
     */
    val showServingTeamsSection: Boolean
        get() = isInServingTeam && (servingTeams.isNotEmpty() || isLoadingServingTeams || hasServingTeamsDataError)

    /**
     * Null properties or a null flag both count as not in a team.
     */
    val isInServingTeam: Boolean get() = servingProperties?.inServingTeam == true

    val isSchedulingAllowed: Boolean get() = servingProperties?.inServingGroup == true

    /**
     * Matches GUIDs ignoring case, so "ABC" finds a team with "abc"; the first match wins.
     */
    fun servingTeam(guid: String): ServingTeam? = servingTeams.firstOrNull { guid.compareTo(it.guid, ignoreCase = true) == 0 }
}

/**
 * True if any timeline has at least one in-progress step and not every step COMPLETED; a timeline
 * with no steps never counts.
 */
val AppState.isServingTimelineInProgress: Boolean
    get() = serving.servingTimelines.any { timeline ->
        timeline.steps.any { it.stepStatus.isInProgress() } && !timeline.steps.all { it.stepStatus == ServingTimelineStep.StepStatus.COMPLETED }
    }
