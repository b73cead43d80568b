/*
 * Decodes one phone entry from JSON with kotlinx.serialization; id and kind default to null, but
 * decoding fails without number or number_formatted.
 */
package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePhone(
    @SerialName("id")
    val id: Int? = null,

    @SerialName("number")
    val number: String,

    @SerialName("number_formatted")
    val formattedNumber: String,

    @SerialName("kind")
    val kind: String? = null
)
