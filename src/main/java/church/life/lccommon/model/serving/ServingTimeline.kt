/*
 * Holds a named timeline of steps decoded from capitalized JSON keys; Campus and LastUpdated may
 * be null.
 */
package church.life.lccommon.model.serving

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServingTimeline(
    @SerialName("Name")        val name: String,
    @SerialName("Campus")      val campus: ServingCampus?,
    @SerialName("LastUpdated") val lastUpdated: String?,
    @SerialName("Steps")       val steps: List<ServingTimelineStep>,
)
