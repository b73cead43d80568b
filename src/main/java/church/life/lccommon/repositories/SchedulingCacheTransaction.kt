/*
 * Replaces the cached row for one name and key with the JSON-encoded scheduling list. As a
 * function of TransactionWithoutReturn, an instance can be passed where a transaction body is
 * expected, so the delete and insert run in one transaction.
 */
package church.life.lccommon.repositories

import app.cash.sqldelight.TransactionWithoutReturn
import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.network.rock.responses.RockSchedulingResponse
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class SchedulingCacheTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<RockSchedulingResponse>
): (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        queries.delete(name, key)
        val serialized = Json.encodeToString(ListSerializer(RockSchedulingResponse.serializer()), list)
        try {
            // The timestamp is written in epoch milliseconds; a failed insert is swallowed,
            // leaving the row deleted.
            queries.insert(name, key, serialized, Clock.System.now().toEpochMilliseconds())
        } catch (ignore: Exception) {
            // insertion failed. Sender will just refetch
        }
    }
}
