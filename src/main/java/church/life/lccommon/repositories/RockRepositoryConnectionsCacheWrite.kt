/*
 * Replaces the cached list of connection responses stored under a name and key with the given
 * list, encoded as JSON and inserted with the current time.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.network.rock.responses.RockConnectionsResponse
import church.life.lccommon.persistence.ObjectStore
import dj.d_2
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class RockRepositoryConnectionsCacheWrite(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<RockConnectionsResponse>
) : (d_2) -> Unit {
    override fun invoke(transaction: d_2) {
        // Removing the old row first makes the insert below replace, not add to, what is stored
        // for this name and key.
        queries.delete(name, key)

        // The element serializer comes from ObjectStore.json's module, but encoding runs on the
        // default Json instance.
        val json = Json.encodeToString(
            ListSerializer(ObjectStore.json.serializersModule.serializer<RockConnectionsResponse>()),
            list
        )

        try {
            queries.insert(name, key, json, Clock.System.now().f())
        } catch (e: Exception) {}
    }
}
