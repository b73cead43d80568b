/*
 * Reads a giving frequency from JSON nested under "attributes" and exposes its name, its code and
 * a FrequencyType mapped from the code; every getter recomputes from attributes on each access.
 */
package church.life.lccommon.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingFrequency(
    @SerialName("attributes")
    internal val attributes: Attributes
) {

    val name: String
        get() = attributes.name

    val code: String
        get() = attributes.code

    /**
     * Matching is exact and case-sensitive, so "weekly" falls to UNKNOWN.
     */
    val frequencyType: FrequencyType
        get() = when(code) {
            "2monthly" -> FrequencyType.TWICE_MONTHLY
            "Weekly" -> FrequencyType.WEEKLY
            "Monthly" -> FrequencyType.MONTHLY
            "Bi-Weekly" -> FrequencyType.EVERY_TWO_WEEKS
            else -> FrequencyType.UNKNOWN
        }

    /**
     * Also matches on the display name, so this can be true while frequencyType is UNKNOWN.
     */
    val isTwiceMonthly get() = code == "2monthly" || name == "Twice Monthly (1st & 15th)"

    val isMonthly get() = code == "Monthly" || name == "Monthly"

    val isRecurring get() = attributes.recurring

    val isOneTime get() = !isRecurring

    @Serializable
    data class Attributes(
        @SerialName("name")
        val name: String,
        @SerialName("code")
        val code: String,
        @SerialName("recurring?")
        val recurring: Boolean
    )
}
