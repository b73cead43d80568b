/*
 * Replaces the cached serving-team row for a type name and key inside a database transaction,
 * written as a function value that queries.transaction accepts.
 */
package church.life.lccommon.repositories

import church.life.lccommon.SerializedObjectQueries
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.persistence.ObjectStore
import dj.d_2
import kotlinx.datetime.Clock

internal class RockRepositoryGetServingTeamsCachedListTransaction(
    private val queries: SerializedObjectQueries,
    private val name: String,
    private val key: String?,
    private val list: List<ServingTeam>
) : (d_2) -> Unit {
    /**
     * The transaction argument goes unused. The old row is deleted first, and an insert failure is
     * caught, which leaves no row.
     */
    override fun invoke(transaction: d_2) {
        queries.delete(name, key)
        ObjectStore.json.serializersModule
        kotlinx.serialization.json.Json.encodeToString(
            kotlinx.serialization.builtins.ListSerializer(
                ServingTeam.serializer()
            ), list
        ).let {
            try {
                queries.insert(name, key, it, Clock.System.now().epochSeconds)
            } catch (_: Exception) {
            }
        }
    }
}
