/*
 * Display data for one invite challenge badge, where the subtitle and background image may be
 * absent.
 */
package church.life.app.invite.view

data class InviteChallengeBadge(
    val subtitle: String?,
    val isAccumulative: Boolean,
    val isAchieved: Boolean,
    val progress: Float,
    val imageUrl: String,
    val backgroundImageUrl: String?,
    val highlightColor: String
)
