/*
 * Holds optional giving values and builds them from Ktor request parameters, keeping each key's
 * first value and parsing the date.
 */
package church.life.lccommon.model.giving

import io.ktor.http.Parameters
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class GivingParameters(
    val amount: String? = null,
    val fund: String? = null,
    val campus: String? = null,
    val frequency: String? = null,
    val date: LocalDate? = null,
    ) {
    companion object {
        /**
         * Unknown keys are ignored, a key with several values keeps only its first, and a missing
         * key leaves its field null.
         */
        internal fun fromParameters(parameters: Parameters): GivingParameters {
            var amount: String? = null
            var fund: String? = null
            var campus: String? = null
            var frequency: String? = null
            var date: LocalDate? = null

            // A date that LocalDate.parse rejects becomes null rather than failing the call, so a
            // value like "tomorrow" yields a null date while the other fields still fill.
            parameters.forEach { key, values ->
                when (key) {
                    "amount" -> amount = values.firstOrNull()
                    "fund" -> fund = values.firstOrNull()
                    "campus" -> campus = values.firstOrNull()
                    "frequency" -> frequency = values.firstOrNull()
                    "date" -> date = values.firstOrNull()?.let { try { LocalDate.parse(it) } catch (_: IllegalArgumentException) { null } }
                }
            }

            return GivingParameters(amount, fund, campus, frequency, date)
        }
    }
}
