/*
 * Decoded account-check response: the JSON key is_social fills isSocial, and providers may be
 * null.
 */
package church.life.lc_common.network.account_exists.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountExistsCheck(
    val exists: Boolean,
    val email: String,
    val providers: List<String>?,
    @SerialName("is_social") val isSocial: Boolean,
)
