/*
 * Saves a list of featured next-step cards as one JSON row. When invoked, the object deletes any
 * row stored for the given type name and key. It then encodes the list and inserts it, stamped
 * with the current time.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard
import dj.d_2
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class FeaturedNextStepCardsTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<MagnoliaCmsFeaturedNextStepCard>,
) : (d_2) -> Unit {
    override fun invoke(transaction: d_2) {
        queries.delete(
            type = name,
            identifier = key
        )
        // If the insert fails, the error is ignored, so the old row stays deleted and nothing is
        // cached for this key until the next write.
        val serialized = Json.Default.encodeToString(ListSerializer(MagnoliaCmsFeaturedNextStepCard.serializer()), list)
        try {
            queries.insert(
                type = name,
                identifier = key,
                serialized = serialized,
                updated = xv.a_2.a_3.a.a().f()
            )
        } catch (e: Exception) {
            // Storing is best effort
        }
    }
}
