/*
 * Exposes a serialized giving frequency's nested attributes as flat properties and derives its
 * one-time, monthly and twice-monthly flags from them.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class GivingFrequency(
    internal val attributes: Attributes
) {
    val code: String
        get() = attributes.code
    val name: String
        get() = attributes.name

    val isRecurring: Boolean by attributes::recurring

    val isOneTime: Boolean
        get() = !isRecurring

    /**
     * The JSON key for the recurring flag ends in a question mark, so SerialName maps it to a
     * plain Kotlin name.
     */
    @Serializable
    data class Attributes(val name: String, val code: String, @SerialName("recurring?") val recurring: Boolean)

    val isMonthly: Boolean
        get() = code == "Monthly" || name == "Monthly"

    val isTwiceMonthly: Boolean
        get() = code == "2monthly" || name == "Twice Monthly (1st & 15th)"
}
