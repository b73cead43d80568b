/*
 * Replaces a MediaItem list under name and key by deleting the existing row and inserting the JSON
 * encoding with the current epoch-millisecond time. The transaction parameter is ignored, and an
 * exception from insert is caught so invoke returns normally.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaItem
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class UpdateMediaItemsUpsertListTransaction(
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
