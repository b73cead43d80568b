/*
 * Holds message-note fields decoded from CMS JSON; every field defaults to null, and path is read
 * from the "@path" key.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsMessageNotes(
    val youversionEventUrl: String? = null,
    @SerialName("@path")
    val path: String? = null,
    val startDate: String? = null
)
