/*
 * Holds one challenge state's display and invite-sharing strings, read from snake_case serialized
 * keys; each field defaults to null when its key is missing.
 */
package church.life.lccommon.model.invite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InviteChallengeRemoteItem (
    @SerialName("headline_text")
    val headlineText: String? = null,
    @SerialName("body_text")
    val bodyText: String? = null,
    @SerialName("button_text")
    val buttonText: String? = null,
    @SerialName("invite_content")
    val inviteContent: String? = null,
    @SerialName("invite_url")
    val inviteUrl: String? = null,
)
