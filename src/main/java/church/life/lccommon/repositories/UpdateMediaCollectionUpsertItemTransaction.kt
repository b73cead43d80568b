/*
 * Runs as a transaction body that swaps the stored MediaCollection list for name and key. It
 * deletes first, then inserts the JSON from the default Json instance with an epoch-millisecond
 * timestamp.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaCollection
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class UpdateMediaCollectionUpsertItemTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String,
    private val list: List<MediaCollection>
) : (dj.d_2) -> Unit {
    override fun invoke(transaction: dj.d_2) {
        queries.delete(name, key)
        val json = Json.encodeToString(ListSerializer(MediaCollection.serializer()), list)
        try {
            // Insert failures are swallowed, so the row stays deleted.
            queries.insert(name, key, json, Clock.System.now().toEpochMilliseconds())
        } catch (ignored: Exception) {
        }
    }
}
