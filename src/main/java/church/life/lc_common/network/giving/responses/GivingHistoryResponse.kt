package church.life.lc_common.network.giving.responses

import church.life.lc_common.network.giving.model.GivingHistory

import kotlinx.serialization.Serializable

// Response holding the donation history nested under the "relationships" key.
@Serializable
data class GivingHistoryResponse(
  internal val relationships: GivingHistoryDonation
) {
  // Removes the nested "donation" and "data" keys from the JSON response body.
  val donations: List<GivingHistory> get() = relationships.donation.data ?: emptyList()

  // The "donation" key in the JSON response body corresponds to a GivingResponse<List<GivingHistory>> object
  @Serializable
  data class GivingHistoryDonation(
    internal val donation: GivingResponse<List<GivingHistory>>
  )
}
