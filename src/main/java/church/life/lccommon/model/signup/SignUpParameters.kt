/*
 * Holds optional location and team sign-up values, serializable via kotlinx, and builds them from
 * Ktor parameters that may use an alias key for either field.
 */
package church.life.lccommon.model.signup

import io.ktor.http.Parameters
import kotlinx.serialization.Serializable

@Serializable
data class SignUpParameters(
    val location: String? = null,
    val team: String? = null
) {
    companion object {
        internal fun fromParameters(parameters: Parameters): SignUpParameters {
            var location: String? = null
            var team: String? = null

            // Only each key's first value is kept and unknown keys are ignored; if both aliases
            // for a field appear, whichever is iterated later wins.
            parameters.forEach { key, values ->
                when (key) {
                    "location" -> location = values.firstOrNull()
                    "campus" -> location = values.firstOrNull()
                    "team" -> team = values.firstOrNull()
                    "opportunity" -> team = values.firstOrNull()
                }
            }

            return SignUpParameters(
                location = location,
                team = team
            )
        }
    }
}
