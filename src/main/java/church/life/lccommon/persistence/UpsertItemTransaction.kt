/*
 * Replaces the row stored under a type name and key with the list encoded as JSON, stamped with
 * current epoch seconds, inside one transaction.
 */
package church.life.lccommon.persistence

import church.life.lccommon.SerializedObjectQueries
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Adds or updates an item in the database
 */
internal inline fun <reified T> SerializedObjectQueries.upsertItemTransaction(
    name: String,
    key: String?,
    list: List<T>
) = transaction {
    // Deleting first means this call adds only one row for the name and key.
    delete(name, key)
    val data = Json.encodeToString(ListSerializer(ObjectStore.json.serializersModule.serializer<T>()), list)
    try {
        insert(
            name, key, data, Clock.System.now().epochSeconds
        )
    } catch (e: Exception) {
        // insert failures are ignored
    }
}
