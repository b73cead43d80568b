/*
 * Replaces the stored entry for a name and key with a freshly serialized list of media
 * collections. The collection cache hands an instance to queries.transaction as its body, so the
 * delete and the insert run inside that call.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.persistence.ObjectStore
import dj.d_2
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class MediaCollectionTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<MediaCollection>
) : (d_2) -> Unit {
    override fun invoke(transaction: d_2) {
        queries.delete(name, key)
        // The serializer comes from ObjectStore.json's module, so anything registered there
        // applies, but the default Json instance writes the text.
        val json = Json.encodeToString(
            ObjectStore.json.serializersModule.serializer<List<MediaCollection>>(),
            list
        )
        try {
            queries.insert(name, key, json, Clock.System.now().f())
        } catch (e: Exception) {
        }
        return
    }
}
