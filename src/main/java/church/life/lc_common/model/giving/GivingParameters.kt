/*
 * Builds giving form values for amount, fund, campus and frequency from a parameter object whose
 * entries pair a key with a list of strings.
 */
package church.life.lc_common.model.giving

import s.a.b.w_2

data class GivingParameters(
    val amount: String? = null,
    val fund: String? = null,
    val campus: String? = null,
    val frequency: String? = null,
) {
    companion object {
        internal fun fromParameters(parameters: w_2): GivingParameters {
            var amount: String? = null
            var fund: String? = null
            var campus: String? = null
            var frequency: String? = null

            // Keys other than the four below are ignored, and any field whose key never reaches
            // the lambda stays null; if a key arrives more than once, the later value wins.
            parameters.b { key: String, value: List<String> ->
                when (key) {
                    "amount" -> amount = u.u.w_2.R(value)
                    "fund" -> fund = u.u.w_2.R(value)
                    "campus" -> campus = u.u.w_2.R(value)
                    "frequency" -> frequency = u.u.w_2.R(value)
                }
            }

            return GivingParameters(
                amount = amount,
                fund = fund,
                campus = campus,
                frequency = frequency,
            )
        }
    }
}
