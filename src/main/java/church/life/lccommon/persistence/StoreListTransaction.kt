/*
 * Writes a list as one JSON row for a name and key, deleting the previous row first.
 * StoreListTransaction is the transaction body for callers that only hold a KType, and
 * storeListTransaction does the same work for a reified T. Both stamp the row with the current
 * epoch seconds, which the cache reader compares against its expiry.
 */
package church.life.lccommon.persistence

import com.squareup.sqldelight.TransactionWithoutReturn
import church.life.lccommon.SerializedObjectQueries
import kotlinx.datetime.Clock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KType

/**
 * Replaces the list stored under [name] and [key] with [list], stamped with the current time.
 */
internal class StoreListTransaction<T>(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<T>,
    private val type: KType,
) : (TransactionWithoutReturn) -> Unit {
    /**
     * Called by transaction with the transaction handle, which this body does not use.
     */
    override operator fun invoke(transaction: TransactionWithoutReturn) {
        // The old row is deleted before encoding, inside the same transaction as the insert below.
        this.queries.delete(this.name, this.key)
        @Suppress("UNCHECKED_CAST")
        val elementSerializer: KSerializer<T> =
            ObjectStore.json.serializersModule.serializer(type) as KSerializer<T>
        val jsonString: String =
            Json.encodeToString(ListSerializer(elementSerializer), this.list)
        try {
            // The update time is stored in whole epoch seconds; insert errors are caught, so the
            // body returns normally even when no new row is written.
            this.queries.insert(
                this.name,
                this.key,
                jsonString,
                Clock.System.now().epochSeconds
            )
        } catch (e: Exception) {
        }
    }
}

/**
 *  Replaces the stored list with the given type name and key.
 */
@PublishedApi internal inline fun <reified T> SerializedObjectQueries.storeListTransaction(
    name: String,
    key: String?,
    list: List<T>
) = transaction {
    delete(name, key)
    // The element serializer comes from the reified T, so no KType has to be passed in.
    val data = Json.encodeToString(ListSerializer(ObjectStore.json.serializersModule.serializer<T>()), list)
    try {
        insert(
            name, key, data, Clock.System.now().epochSeconds
        )
    } catch (e: Exception) {
        // insert failures are ignored
    }
}
