/*
 * Groups remote challenge content for the unenrolled, enrolled and achieved states; any serialized
 * key that is absent decodes to null.
 */
package church.life.lccommon.model.invite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InviteChallengeRemoteData (
    @SerialName("unenrolled_state")
    val unenrolledState: InviteChallengeRemoteItem? = null,
    @SerialName("enrolled_state")
    val enrolledState: InviteChallengeRemoteItem? = null,
    @SerialName("achieved_state")
    val achievedState: InviteChallengeRemoteItem? = null,
)
