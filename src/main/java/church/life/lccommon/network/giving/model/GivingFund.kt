/*
 * Decodes one giving fund from JSON whose fields sit under an "attributes" object, and exposes
 * those nested values as flat read-only properties so callers need not reach into Attributes.
 */
package church.life.lccommon.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingFund(
    @SerialName("attributes")
    internal val attributes: Attributes,
) {

    val icon: String
        get() = attributes.icon

    val name: String
        get() = attributes.name

    val descriptionText: String
        get() = attributes.descriptionText

    val code: String
        get() = attributes.code

    val isTithe: Boolean
        get() = attributes.isTithe

    /**
     * True exactly when the fund is a tithe fund; there is no separate preferred flag in the JSON.
     */
    val isPreferred: Boolean
        get() = isTithe

    @Serializable
    data class Attributes(
        @SerialName("name")
        val name: String,

        @SerialName("code")
        val code: String,

        @SerialName("description_text")
        val descriptionText: String,

        @SerialName("icon")
        val icon: String,

        @SerialName("tithe?")
        val isTithe: Boolean,
    )
}
