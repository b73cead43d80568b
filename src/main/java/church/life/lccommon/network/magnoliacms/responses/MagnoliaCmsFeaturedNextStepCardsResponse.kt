package church.life.lccommon.network.magnoliacms.responses

import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsFeaturedNextStepCardsResponse(
    @SerialName("results") val results: List<MagnoliaCmsFeaturedNextStepCard>,
)
