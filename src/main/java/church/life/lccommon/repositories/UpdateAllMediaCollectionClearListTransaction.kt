/*
 * Replaces the stored row for name and key with list in one transaction body. It deletes the row,
 * encodes the list with the default Json instance and inserts it stamped with Clock.System.now()
 * in epoch milliseconds. The transaction argument goes unused.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaCollection
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class UpdateAllMediaCollectionClearListTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String,
    private val list: List<MediaCollection>
) : (dj.d_2) -> Unit {
    override fun invoke(transaction: dj.d_2) {
        queries.delete(name, key)
        Json.encodeToString(ListSerializer(MediaCollection.serializer()), list)
            .let { json ->
                try {
                    queries.insert(name, key, json, Clock.System.now().toEpochMilliseconds())
                } catch (e: Exception) {
                }
            }
    }
}
