/*
 * Nested serializable data classes that hold a location's service-time listing: each service type
 * has days, and each day has times. The types are only decoded and carried as data, with JSON keys
 * mapped through @SerialName.
 */
package church.life.lccommon.model.locations

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * descriptionText is read from the "description" key, and the optional fields default to null, so
 * input that leaves those keys out still decodes.
 */
@Serializable
data class LocationsServiceTimes(
    val isSpecial: Boolean,
    val title: String,
    @SerialName("description")
    val descriptionText: String,
    val textColor: String? = null,
    val foregroundImage: String? = null,
    val backgroundImage: String? = null,
    val headline: String? = null,
    val buttonText: String? = null,
    val buttonUrl: String? = null,
    val footnotes: List<ServiceFootnote>? = null,
    val types: List<ServiceType>,
) {
    @Serializable
    data class ServiceFootnote(
        val key: String,
        val message: String
    )

    /**
     * name is read from the "title" key.
     */
    @Serializable
    data class ServiceType(
        @SerialName("title")
        val name: String,
        val dates: List<ServiceDay>
    ) {
        /**
         * name comes from "dayOfWeek", and date is parsed as an ISO 8601 calendar date; a missing
         * date stays null.
         */
        @Serializable
        data class ServiceDay(
            @SerialName("dayOfWeek")
            val name: String,
            @Serializable(with = LocalDateIso8601Serializer::class)
            val date: LocalDate? = null,
            @SerialName("times")
            val times: List<ServiceTime>
        ) {
            /**
             * time is kept as raw text and is never parsed into a time type.
             */
            @Serializable
            data class ServiceTime(
                val time: String,
                val footnote: String? = null
            )
        }
    }
}
