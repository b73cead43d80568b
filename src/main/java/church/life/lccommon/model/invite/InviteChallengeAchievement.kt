package church.life.lccommon.model.invite

import church.life.lccommon.network.rock.model.RockAchievement

/**
 * A data class between an InviteChallenge remote state and a Rock Achievement
 */
data class InviteChallengeAchievement(
    val remote: InviteChallengeRemoteItem,
    val achievement: RockAchievement,
    val state: ChallengeState,
) {
    /**
     * Adding a state breaks every exhaustive when expression over this enum, so each one needs a
     * new branch.
     */
    enum class ChallengeState {
        ACHIEVED, IN_PROGRESS, UNENROLLED
    }
}
