package church.life.lccommon.persistence

import church.life.lccommon.SerializedObjectQueries
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 *  Replaces the stored list with the given type name and key.
 */
internal inline fun <reified T> SerializedObjectQueries.storeListTransaction(
    name: String,
    key: String?,
    list: List<T>
) = transaction {
    delete(name, key)
    // Encoding errors escape the transaction and undo the delete.
    val data = Json.encodeToString(ListSerializer(ObjectStore.json.serializersModule.serializer<T>()), list)
    // A caught insert failure commits the delete, leaving no row.
    try {
        insert(
            name, key, data, Clock.System.now().epochSeconds
        )
    } catch (e: Exception) {
        // insert failures are ignored
    }
}
