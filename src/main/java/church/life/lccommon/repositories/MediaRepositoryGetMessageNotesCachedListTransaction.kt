/*
 * Wraps a cache write as a function object that a SQLDelight transaction can run. When invoked, it
 * deletes the row for the name and key, encodes the MessageNote list as JSON, and inserts that
 * JSON with the current epoch-second timestamp.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.media.MessageNote

import app.cash.sqldelight.TransactionWithoutReturn

import kotlinx.datetime.Clock

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class MediaRepositoryGetMessageNotesCachedListTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String,
    private val list: List<MessageNote>,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        queries.delete(name = name, key = key)
        val encoded = Json.encodeToString(
            serializer = ListSerializer(MessageNote.serializer()),
            value = list
        )
        // Insert failures are swallowed, so the transaction still completes after the delete.
        try {
            queries.insert(
                name = name,
                key = key,
                value_ = encoded,
                last_updated = Clock.System.now().epochSeconds
            )
        } catch (e: Exception) {
        }
    }
}
