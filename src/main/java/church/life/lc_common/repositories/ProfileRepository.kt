/*
 * Keeps one cached ProfileUser in SerializedStore, in front of ProfileApiClient. Reads go through
 * cachedFirstOrNull, which may call the API. The name, campus and address updates call the API,
 * and on a non-null result they replace the cache with that user through writeCache. An avatar
 * upload patches the cached user's avatarUrl instead of fetching the user again. clear deletes the
 * rows keyed by ProfileUser's qualified class name.
 */
package church.life.lc_common.repositories

import church.life.lc_common.network.profile.ProfileApiClient
import church.life.lc_common.network.profile.model.ProfileUser
import church.life.lc_common.persistence.SerializedStore

import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class ProfileRepository {

    suspend fun getUser(forceRefresh: Boolean): ProfileUser? =
        SerializedStore.cachedFirstOrNull(forceRefresh = forceRefresh) {
            // A failed or null fetch becomes an empty list, so getUser then returns null.
            ProfileApiClient().getUser().getOrNull()?.let { listOf(it) } ?: emptyList()
        }

    suspend fun setName(first: String?, last: String?): ProfileUser? {
        val client = ProfileApiClient()
        val user = client.updateName(first, last).getOrNull()
        if (user != null) writeCache(listOf(user))
        return user
    }

    suspend fun setPreferredCampus(campusId: String?): ProfileUser? {
        val client = ProfileApiClient()
        val user = client.updatePreferredCampus(campusId).getOrNull()
        if (user != null) writeCache(listOf(user))
        return user
    }

    suspend fun updateAddress(
        street: String?,
        address2: String?,
        city: String?,
        state: String?,
        postalCode: String?,
        country: String?,
    ): ProfileUser? {
        val client = ProfileApiClient()
        val user = client.updateAddress(street, address2, city, state, postalCode, country).getOrNull()
        if (user != null) writeCache(listOf(user))
        return user
    }

    suspend fun uploadAvatar(filename: String?, bytes: ByteArray?): ProfileUser? {
        // Read pre-existing user from cache (don't trigger fetch).
        var user = SerializedStore.list<ProfileUser>().firstOrNull()
        val client = ProfileApiClient()
        val response = client.uploadAvatar(filename, bytes).getOrNull()
        if (response != null) {
            // If no user was cached, user stays null, nothing is written and null is returned even
            // though the upload succeeded.
            user = user?.copy(avatarUrl = response.success?.avatarUrl)
            if (user != null) writeCache(listOf(user))
        }
        return user
    }

    fun clear() {
        // With no qualified name there is no key, so nothing is deleted.
        val className = ProfileUser::class.qualifiedName ?: return
        SerializedStore.database.serializedObjectQueries.delete(className)
    }

    // Replaces the cached profile entries with the given list in a single transaction.
    private inline fun <reified T> writeCache(list: List<T>) {
        // The key is always ProfileUser's name, whatever T is, so callers pass ProfileUser lists.
        val className = ProfileUser::class.qualifiedName ?: return
        val queries = SerializedStore.database.serializedObjectQueries
        queries.transaction {
            // Deleting first means the new list replaces the old entries rather than joining them.
            queries.delete(className)
            val data = Json.encodeToString(ListSerializer(SerializedStore.json.serializersModule.serializer<T>()), list)
            try {
                queries.insert(className, data, Clock.System.now().epochSeconds)
            } catch (e: Exception) {
            }
        }
    }
}
