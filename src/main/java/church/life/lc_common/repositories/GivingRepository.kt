/*
 * Serves giving data by pairing calls to GivingApiClient with a local cache of JSON-encoded lists
 * in SerializedStore, keyed by each element class's qualified name. The four list getters share
 * one pattern: read the cached list and its stored time, return the cache when it is non-empty,
 * under 300 seconds old and no refresh is forced, and otherwise fetch, store and return the fresh
 * list. Inserting or deleting a payment method edits the cached list after a call that returns
 * data, so no refetch is needed. Donation history, status and posting a donation go straight to
 * the network and are not cached.
 */
package church.life.lc_common.repositories

import church.life.lc_common.network.common.ApiResult
import church.life.lc_common.network.giving.GivingApiClient
import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingDonation
import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.model.GivingStatus
import church.life.lc_common.network.giving.responses.GivingHistoryResponse
import church.life.lc_common.network.giving.responses.GivingResponse
import church.life.lc_common.persistence.SerializedStore
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Each call builds a new GivingApiClient, and the class declares no fields of its own, so the only
 * shared state is the stored rows.
 */
class GivingRepository : RepositoryBase() {
    // Cached lists are reused while younger than the expiry (in seconds) unless a refresh is forced.
    suspend fun getCampuses(forceRefresh: Boolean): List<GivingCampus> = coroutineScope {
        val expired =
            300
        val cached = readList<GivingCampus>()
        val timestamp =
            readUpdated<GivingCampus>()
        // A timestamp 299 seconds old keeps the cache fresh, while one 300 seconds old counts as
        // expired. A missing timestamp always counts as expired.
        val isExpired =
            timestamp == null || timestamp.until(Clock.System.now(), DateTimeUnit.SECOND) >= expired
        // An empty cache is refetched even when fresh, so an empty list from the server is
        // requested again on each call.
        if (cached.isNotEmpty() && !isExpired && !forceRefresh) return@coroutineScope cached
        val result = GivingApiClient().getCampuses()
        // When no data comes back, the cached list is returned even if expired. It is empty when
        // nothing was ever stored.
        val fresh = result.getOrNull()?.data
        if (fresh != null) {
            storeList(fresh)
            return@coroutineScope fresh
        }
        cached
    }
    /**
     * Returns the raw result for the requested page without caching, so callers handle the outcome
     * themselves.
     */
    suspend fun getDonations(page: Int): ApiResult<GivingResponse<GivingHistoryResponse>> {
        val result = GivingApiClient().getHistory(page)
        return result
    }
    suspend fun getFrequencies(forceRefresh: Boolean): List<GivingFrequency> = coroutineScope {
        val expired =
            300
        val cached = readList<GivingFrequency>()
        val timestamp =
            readUpdated<GivingFrequency>()
        val isExpired =
            timestamp == null || timestamp.until(Clock.System.now(), DateTimeUnit.SECOND) >= expired
        if (cached.isNotEmpty() && !isExpired && !forceRefresh) return@coroutineScope cached
        val result = GivingApiClient().getFrequencies()
        val fresh = result.getOrNull()?.data
        if (fresh != null) {
            storeList(fresh)
            return@coroutineScope fresh
        }
        cached
    }
    suspend fun getFunds(forceRefresh: Boolean): List<GivingFund> = coroutineScope {
        val expired =
            300
        val cached = readList<GivingFund>()
        val timestamp =
            readUpdated<GivingFund>()
        val isExpired =
            timestamp == null || timestamp.until(Clock.System.now(), DateTimeUnit.SECOND) >= expired
        if (cached.isNotEmpty() && !isExpired && !forceRefresh) return@coroutineScope cached
        val result = GivingApiClient().getFunds()
        val fresh = result.getOrNull()?.data
        if (fresh != null) {
            storeList(fresh)
            return@coroutineScope fresh
        }
        cached
    }
    suspend fun getPaymentMethods(forceRefresh: Boolean): List<GivingPaymentMethod> = coroutineScope {
        val expired =
            300
        val cached = readList<GivingPaymentMethod>()
        val timestamp =
            readUpdated<GivingPaymentMethod>()
        val isExpired =
            timestamp == null || timestamp.until(Clock.System.now(), DateTimeUnit.SECOND) >= expired
        if (cached.isNotEmpty() && !isExpired && !forceRefresh) return@coroutineScope cached
        val result = GivingApiClient().getPaymentMethods()
        val fresh = result.getOrNull()?.data
        if (fresh != null) {
            storeList(fresh)
            return@coroutineScope fresh
        }
        cached
    }
    /**
     * Fetched on every call and never written to the cache, even though clear deletes a
     * GivingStatus entry. Returns null when the result carries no value.
     */
    suspend fun getStatus(): GivingStatus? {
        val result = GivingApiClient().getStatus()
        val data = result.getOrNull()
        return data
    }
    /**
     * Once an entry is gone, the next list getter finds no timestamp and fetches again.
     */
    override fun clear() {
        deleteStored<GivingStatus>()
        deleteStored<GivingFund>()
        deleteStored<GivingFrequency>()
        deleteStored<GivingCampus>()
        deleteStored<GivingPaymentMethod>()
    }
    suspend fun deletePaymentMethod(id: Long): GivingPaymentMethod? {
        val result = GivingApiClient().deletePaymentMethod(id)
        val data = result.getOrNull()?.data
        if (data != null) {
            // Filters by the id in the response rather than the requested id. storeList also
            // resets the timestamp, which restarts the 300-second window.
            val list = readList<GivingPaymentMethod>().filter { it.id != data.id }
            storeList(list)
        }
        return data
    }
    suspend fun insertPaymentMethod(body: String?): GivingPaymentMethod? {
        val result = GivingApiClient().postPaymentMethod(body)
        val data = result.getOrNull()?.data
        if (data != null) {
            // Appends the returned method to the end of the cached list. The stored time resets
            // here as well.
            val list = readList<GivingPaymentMethod>() + data
            storeList(list)
        }
        return data
    }
    suspend fun postDonation(
        amount: String?,
        currency: String?,
        fund: GivingFund?,
        campus: GivingCampus?,
        method: GivingPaymentMethod?,
        frequency: GivingFrequency?,
        timestamp: Long,
        note: String? = null,
        reference: String? = null,
        source: String? = null
    ): ApiResult<GivingResponse<GivingDonation>> {
        // Sends only identifiers: the payment method's id and the codes of fund, campus and
        // frequency. A null selection is passed on as null.
        val result =
            GivingApiClient().postDonation(
                amount,
                currency,
                method?.id,
                fund?.code,
                campus?.code,
                frequency?.code,
                timestamp,
                note,
                reference,
                source
            )
        return result
    }

    // Reads the stored list for the class; missing or unreadable data yields an empty list.
    private inline fun <reified T : Any> readList(): List<T> {
        // A class without a qualified name, such as an anonymous or local class, has no cache key,
        // so nothing is read.
        val className = T::class.qualifiedName ?: return emptyList()
        val stored = SerializedStore.database.serializedObjectQueries
            .select(className) { _, data, _ -> data }
            .executeAsList()
            .firstOrNull()
        val list: List<T>? = if (stored == null) {
            null
        } else {
            try {
                SerializedStore.json.decodeFromString<List<T>>(stored)
            } catch (e: Exception) {
                emptyList()
            }
        }
        return list ?: emptyList()
    }

    /**
     * The update time is stored as epoch seconds. A missing row gives null, which the getters
     * treat as expired.
     */
    private inline fun <reified T : Any> readUpdated(): Instant? {
        val className = T::class.qualifiedName ?: return null
        val updated = SerializedStore.database.serializedObjectQueries
            .select(className) { _, _, updated -> updated }
            .executeAsList()
            .firstOrNull() ?: return null
        return Instant.fromEpochSeconds(updated, 0)
    }

    // Replaces the stored list for the class together with the current time.
    private inline fun <reified T : Any> storeList(list: List<T>) {
        val className = T::class.qualifiedName ?: return
        val queries = SerializedStore.database.serializedObjectQueries
        // The delete and insert run in one transaction, which keeps at most one row per class
        // name. readList and readUpdated rely on this when taking the first row.
        queries.transaction {
            queries.delete(className)
            val encoded = Json.encodeToString(
                ListSerializer(SerializedStore.json.serializersModule.serializer<T>()),
                list
            )
            try {
                // The time is saved in whole seconds, which is the precision readUpdated restores.
                queries.insert(className, encoded, Clock.System.now().epochSeconds)
            } catch (e: Exception) {
                // a failed insert leaves the entry removed
            }
        }
    }

    /**
     * Removes the class's row, so the list and its timestamp go together.
     */
    private inline fun <reified T : Any> deleteStored() {
        val className = T::class.qualifiedName ?: return
        SerializedStore.database.serializedObjectQueries.delete(className)
    }
}
