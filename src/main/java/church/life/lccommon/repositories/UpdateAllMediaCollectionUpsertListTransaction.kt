/*
 * Deletes the row for name and key, then inserts list as JSON with the current time in epoch
 * milliseconds, all while running as a transaction body. If insert throws, the exception is caught
 * inside invoke, so the delete is kept and nothing propagates.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaCollection
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class UpdateAllMediaCollectionUpsertListTransaction(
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
