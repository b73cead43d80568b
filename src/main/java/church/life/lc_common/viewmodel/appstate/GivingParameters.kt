/*
 * Holds optional giving values as strings; fromParameters builds one by walking a parameter
 * collection, keeping only four keys and leaving any absent ones null.
 */
package church.life.lc_common.viewmodel.appstate

import p.a.b.w_2

import r.q.t_2

data class GivingParameters(
    val amount: String? = null,
    val fund: String? = null,
    val campus: String? = null,
    val frequency: String? = null
) {
    companion object {
        internal fun fromParameters(parameters: w_2): GivingParameters {
            var amount: String? = null
            var fund: String? = null
            var campus: String? = null
            var frequency: String? = null
            // Keys are matched exactly and with case, so any other key is ignored; if a key
            // repeats, the later assignment replaces the earlier one.
            parameters.b { key, values ->
                when (key) {
                    "amount" -> amount = t_2.G(values)
                    "campus" -> campus = t_2.G(values)
                    "fund" -> fund = t_2.G(values)
                    "frequency" -> frequency = t_2.G(values)
                }
            }
            return GivingParameters(amount, fund, campus, frequency)
        }
    }
}
