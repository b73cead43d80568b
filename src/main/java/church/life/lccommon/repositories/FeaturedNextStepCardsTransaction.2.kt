package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard
import church.life.lccommon.persistence.ObjectStore
import dj.d_2
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Replaces the stored entry for name and key with the list as JSON, stamped with the current time.
 */
internal class FeaturedNextStepCardsTransaction(
        private val queries: SerializedObjectQueries,
        private val name: String,
        private val key: String?,
        private val list: List<MagnoliaCmsFeaturedNextStepCard>
    ) : (d_2) -> Unit {
        override fun invoke(transaction: d_2) {
            // Deleting first keeps at most one row per name and key, which the readers'
            // firstOrNull relies on.
            queries.delete(name, key)
            val json = Json.encodeToString(
                ObjectStore.json.serializersModule.serializer<List<MagnoliaCmsFeaturedNextStepCard>>(),
                list
            )
            try {
                queries.insert(name, key, json, Clock.System.now().f())
            } catch (e: Exception) {
            }
            return
        }
    }
