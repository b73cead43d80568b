/*
 * Holds a deserialized location lookup result: a nullable country code plus two required flags,
 * gdpr and cpa.
 */
package church.life.lccommon.network.dataprivacy.geoLocationInfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeoLocationInfo(
    @SerialName("country_code")
    val countryCode: String?,
    @SerialName("gdpr")
    val gdpr: Boolean,
    @SerialName("cpa")
    val cpa: Boolean
)
