/*
 * Clears and rewrites the MediaItem list for name and key inside a transaction body. The list is
 * serialized to JSON and inserted with Clock.System.now() in milliseconds. An empty list is still
 * written as a JSON array, not skipped.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaItem
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class UpdateMediaItemsClearListTransaction(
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
