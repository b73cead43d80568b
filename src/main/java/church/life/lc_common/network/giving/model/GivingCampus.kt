/*
 * Models a serializable giving campus whose JSON nests name, code and preferred flag under
 * attributes, and exposes each as a read-only top-level property.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingCampus(
    internal val attributes: Attributes
) {
    val code: String
        get() = attributes.code

    val name: String
        get() = attributes.name

    /**
     * Decoded from the JSON key "preferred", not "isPreferred".
     */
    val isPreferred: Boolean
        get() = attributes.isPreferred

    @Serializable
    data class Attributes(
        val name: String,
        val code: String,
        @SerialName(value = "preferred") val isPreferred: Boolean,
    )
}
