/*
 * Stores a list of MediaItem under name and key as a transaction body. The old row is deleted and
 * the list is encoded with the default Json instance. A new row is then inserted with the current
 * epoch-millisecond time, and insert errors are caught and dropped.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaItem
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class UpdateMediaItemUpsertItemTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String,
    private val list: List<MediaItem>
) : (dj.d_2) -> Unit {
    override fun invoke(transaction: dj.d_2) {
        queries.delete(name, key)
        Json.encodeToString(ListSerializer(MediaItem.serializer()), list)
            .let { json ->
                try {
                    queries.insert(name, key, json, Clock.System.now().toEpochMilliseconds())
                } catch (e: Exception) {
                }
            }
    }
}
