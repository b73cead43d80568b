/*
 * Used by getCachedRecentMediaCollections to save freshly fetched collections. As a transaction
 * body it deletes the row for name and key, where key may be null, then inserts the list as JSON
 * with the current time in epoch milliseconds.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaCollection
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class UpdateRecentMediaCollectionsUpsertListTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<MediaCollection>
) : (dj.d_2) -> Unit {
    override fun invoke(transaction: dj.d_2) {
        queries.delete(name, key)
        val json = Json.encodeToString(ListSerializer(MediaCollection.serializer()), list)
        try {
            queries.insert(name, key, json, Clock.System.now().toEpochMilliseconds())
        } catch (ignored: Exception) {
        }
    }
}
