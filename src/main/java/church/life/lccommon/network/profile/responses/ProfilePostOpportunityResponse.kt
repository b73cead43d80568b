/*
 * Serializable reply to an opportunity POST. Each field is nullable, so a JSON null value is
 * accepted.
 */
package church.life.lccommon.network.profile.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ProfilePostOpportunityResponse(
    @SerialName(value = "form_name") val formName: String?,
    @SerialName(value = "needs_form") val needsForm: Boolean?,
    @SerialName(value = "url") val url: String?
)
