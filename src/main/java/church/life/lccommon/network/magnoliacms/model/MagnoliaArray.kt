/*
 * Pairs decoded entries with their node names; MagnoliaArraySerializer handles its JSON form.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.Serializable

@Serializable(with = MagnoliaArraySerializer::class)
data class MagnoliaArray<T>(
    val entries: List<T>,
    val nodes: List<String>
)
