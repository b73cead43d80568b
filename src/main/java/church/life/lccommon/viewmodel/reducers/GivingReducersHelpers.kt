/*
 * Picks a giving frequency in a fixed order of preference. First comes a match on frequencyParam,
 * then existingFrequency if it is still in the list, then a match on frequencyFundParam, and
 * otherwise null.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.network.giving.model.GivingFrequency

fun selectFrequency(
    frequencies: List<GivingFrequency>,
    existingFrequency: GivingFrequency?,
    frequencyParam: String?,
    frequencyFundParam: String?): GivingFrequency? {
    var selectedFrequency: GivingFrequency? = null
    if (frequencyParam != null) {
        selectedFrequency = frequencies.find {
            // Names must match exactly, but codes ignore case, so "monthly" matches the code
            // "MONTHLY".
            it.name == frequencyParam || it.code.compareTo(frequencyParam, ignoreCase = true) == 0
        }
    }
    if (selectedFrequency != null) { return selectedFrequency }

    val frequency = if (existingFrequency != null) frequencies.firstOrNull { (existingFrequency == it) } else null
    return frequency ?: frequencies.find { it.code == frequencyFundParam || it.name == frequencyFundParam }
}
