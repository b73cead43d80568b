/*
 * Holds service-time data for a location, decoded with kotlinx.serialization: service types
 * contain days, and days contain times, alongside optional display fields and footnotes.
 */
package church.life.lc_common.model.locations

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationsServiceTimes(
	val isSpecial: Boolean,
	val title: String,
	@SerialName("description") val descriptionText: String,
	val textColor: String? = null,
	val foregroundImage: String? = null,
	val backgroundImage: String? = null,
	val headline: String? = null,
	val footnotes: List<ServiceFootnote>? = null,
	val types: List<ServiceType>
) {

	@Serializable
	data class ServiceFootnote(val key: String, val message: String)

	@Serializable
	data class ServiceType(
		@SerialName("title") val name: String,
		val dates: List<ServiceDay>
	) {

		@Serializable
		data class ServiceDay(
			@SerialName("dayOfWeek") val name: String,
			val date: LocalDate? = null,
			val times: List<ServiceTime>
		) {

			@Serializable
			data class ServiceTime(val time: String, val footnote: String? = null)
		}
	}
}
