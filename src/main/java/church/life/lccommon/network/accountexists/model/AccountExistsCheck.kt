/*
 * Holds the account-existence reply decoded by kotlinx.serialization, with is_social mapped to
 * isSocial; providers may be null, unlike the other three fields.
 */
package church.life.lccommon.network.accountexists.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountExistsCheck(
    @SerialName("exists") val exists: Boolean,
    @SerialName("email") val email: String,
    @SerialName("providers") val providers: List<String>?,
    @SerialName("is_social") val isSocial: Boolean
)
