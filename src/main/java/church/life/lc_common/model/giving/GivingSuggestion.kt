/*
 * Picks suggested giving amounts by experiment name: a fixed list, a list derived from the
 * average, or nothing. Dynamic modes fall back to the static list only when average is null; a
 * derived list that is too short yields an empty result instead.
 */
package church.life.lc_common.model.giving

import kotlin.math.max
import u.u.n_2
import u.u.w_2

data class GivingSuggestion(
    val average: Double?,
    val experiment: String?,
    val staticAmounts: List<Double>,
) {
    private val minimumNumberOfSuggestions: Int = 3
    private val minimumAmount: Double = 10.0
    private val definedAmounts = listOf(
        25.0, 50.0, 75.0,
        100.0, 150.0, 200.0, 250.0, 300.0, 350.0, 400.0, 450.0,
        500.0, 550.0, 600.0, 650.0, 700.0, 750.0, 800.0, 850.0,
        900.0, 950.0,
        1000.0,
    )
    private val emptyAmounts = listOf<Double>()

    // The average (at least minimumAmount) followed by up to three larger defined amounts.
    private fun dynamicAmounts(marin: Double): List<Double>? {
        return average?.let { average ->
            val minAmount = average + marin
            // With average 60 and marin 5, minAmount is 65, so 75 and above pass; with marin 0 the
            // check is simply above the average.
            val list = definedAmounts.asSequence()
                .filter { it > average && it >= minAmount }
                .toList()
            val nextLargerAmounts = w_2.q0(list, 3)
            // Takes the larger of the average and minimumAmount, so an average of 4 gives 10.
            val max = max(average, minimumAmount)
            val randomAmounts = w_2.i0(n_2.b(max), nextLargerAmounts)
            // An empty list is not null, so getAmounts returns it instead of falling back to
            // staticAmounts.
            if (randomAmounts.size < minimumNumberOfSuggestions)
                emptyAmounts
            else
                randomAmounts
        }
    }

    /**
     * A null or unrecognised experiment name produces no suggestions.
     */
    fun getAmounts(): List<Double> = when (experiment) {
        "Static Amounts" -> staticAmounts
        "Dynamic Amounts (1)" -> dynamicAmounts(marin = 0.0) ?: staticAmounts
        "Dynamic Amounts (2)" -> dynamicAmounts(marin = 5.0) ?: staticAmounts
        else -> emptyAmounts
    }
}
