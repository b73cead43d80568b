package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.signup.SignUpParameters
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.network.profile.responses.ProfilePostOpportunityResponse
import church.life.lccommon.persistence.ObjectStore
import kotlinx.serialization.Serializable

/**
 * Constructing or decoding this state without an opportunities list reads the cached list from
 * ObjectStore, so the data passed in or stored takes precedence over the cache.
 */
@Serializable
data class SignUpState(
    val isLoadingOpportunities: Boolean = false,
    val parameters: SignUpParameters? = null,
    internal val selectedOpportunity: ProfileOpportunity? = null,
    internal val selectedLocation: SharedLocation? = null,
    // Defaults to the opportunities cached in the object store
    internal val opportunities: List<ProfileOpportunity> = ObjectStore.fetchList(),
    val isSubmitting: Boolean = false,
    val result: ProfilePostOpportunityResponse? = null
)
