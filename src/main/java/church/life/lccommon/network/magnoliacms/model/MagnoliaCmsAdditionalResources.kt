/*
 * Nests up to three optional children of its own type beside text, a
 * MagnoliaCmsMediaCollection.Field, a link and an asset read from the "asset_public" key; every
 * property defaults to null.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsAdditionalResources(
    val additionalResources0: MagnoliaCmsAdditionalResources? = null,
    val additionalResources1: MagnoliaCmsAdditionalResources? = null,
    val additionalResources2: MagnoliaCmsAdditionalResources? = null,
    val text: String? = null,
    val field: MagnoliaCmsMediaCollection.Field? = null,
    @SerialName("asset_public")
    val asset: String? = null,
    val link: String? = null,
)
