/*
 * Reads the invite-challenge settings from AppState config and combines them with achievements,
 * milestones and account state to build the invite challenge to show, or null. inviteChallenge
 * uses the three config readers to gate on the enabled flag and the badge guid. It then picks a
 * state from enrollment, login and achievement, and pairs that state with its remote item data.
 */
@file:JvmName("InteractionStatisticsStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.invite.InviteChallengeAchievement
import church.life.lccommon.model.invite.InviteChallengeAchievement.ChallengeState
import church.life.lccommon.model.invite.InviteChallengeRemoteData
import church.life.lccommon.model.invite.InviteChallengeRemoteItem

fun AppState.getInviteChallengeBadgeGuid() = this.config.string(ConfigKey.invite_challenge_badge_guid)

fun AppState.getInviteChallengeData() =
    this.config.json(ConfigKey.invite_challenge_data, InviteChallengeRemoteData.serializer())

fun AppState.getInviteChallengesEnabled() = this.config.bool(ConfigKey.invite_challenges_enabled)

val AppState.inviteChallenge: InviteChallengeAchievement? get() {
    val inviteChallenge = getInviteChallengeBadgeGuid()?.takeIf { getInviteChallengesEnabled() }?.let {
        // Only an achievable challenge badge with the configured guid counts; if none matches, the
        // whole getter returns null.
        val badge =
            this.achievements.challengeAchievements.firstOrNull { it.isAchievable && it.guid == getInviteChallengeBadgeGuid() }
                ?: return null

        val state: InviteChallengeAchievement.ChallengeState
        val itemData: InviteChallengeRemoteItem?

        if (this.milestones.hasEnrolled && this.account.isLoggedIn) {
            if (badge.isAchieved) {
                state = ChallengeState.ACHIEVED
                itemData = getInviteChallengeData()?.achievedState
            } else {
                state = ChallengeState.IN_PROGRESS
                itemData = getInviteChallengeData()?.enrolledState
            }
        } else {
            state = ChallengeState.UNENROLLED
            itemData = getInviteChallengeData()?.unenrolledState
        }

        // If the remote data has no entry for the chosen state, or there is no remote data at all,
        // no challenge is shown rather than one with empty content.
        itemData ?: return null

        InviteChallengeAchievement(itemData, badge, state)
    }

    return inviteChallenge
}
