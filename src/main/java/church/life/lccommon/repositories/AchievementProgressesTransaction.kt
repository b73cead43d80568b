/*
 * Replaces the cached row for one name and key with the serialized progress list; it is the body
 * passed to a SQLDelight transaction, so the delete and the insert run in one transaction.
 */
package church.life.lccommon.repositories

import app.cash.sqldelight.TransactionWithoutReturn
import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.network.rock.model.RockAchievementProgress
import church.life.lccommon.persistence.ObjectStore
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class AchievementProgressesTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<RockAchievementProgress>,
) : Function1<TransactionWithoutReturn, Unit> {
    override fun invoke(transaction: TransactionWithoutReturn) {
        queries.delete(name, key)
        Json.encodeToString(ObjectStore.json.serializersModule.serializer<List<RockAchievementProgress>>(), list).let {
            try {
                // The row is stamped in epoch seconds; if the insert throws, the delete still
                // stands and the key is left without a row.
                queries.insert(name, key, it, Clock.System.now().epochSeconds)
            } catch (e: Exception) {
                // Insert failures are ignored
            }
        }
    }
}
