/*
 * Exposes a serialized giving fund's nested attributes as flat read-only properties delegated to
 * that object, and treats tithe funds as preferred.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class GivingFund(
    internal val attributes: Attributes
) {
    val name: String by attributes::name
    val code: String by attributes::code
    val descriptionText: String by attributes::descriptionText
    val icon: String by attributes::icon
    val isTithe: Boolean by attributes::isTithe

    /**
     * SerialName maps the snake-case and question-mark JSON keys to Kotlin property names.
     */
    @Serializable
    data class Attributes(
        val name: String,
        val code: String,
        @SerialName("description_text")
        val descriptionText: String,
        val icon: String,
        @SerialName("tithe?")
        val isTithe: Boolean
    )

    fun isPreferred(): Boolean {
        return isTithe
    }
}
