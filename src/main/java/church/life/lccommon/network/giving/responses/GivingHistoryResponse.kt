/*
 * Decodes a giving-history payload where donations sit under relationships.donation.data and the
 * total under attributes.total, then exposes both as flat public properties so callers skip the
 * internal wrappers.
 */
package church.life.lccommon.network.giving.responses

import church.life.lccommon.network.giving.model.GivingHistory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingHistoryResponse(
    @SerialName("relationships")
    internal val relationships: GivingHistoryDonation,
    @SerialName("attributes")
    internal val attributes: Attributes,
) {
    /**
     * Read through the nested wrappers on every access, so no separate list is stored.
     */
    val donations: List<GivingHistory>
        get() = relationships.donation.data

    val total: String
        get() = attributes.total

    @Serializable
    data class GivingHistoryDonation(
        @SerialName("donation")
        internal val donation: GivingResponse<List<GivingHistory>>,
    )

    @Serializable
    data class Attributes(
        @SerialName("total")
        internal val total: String,
    )
}
