/*
 * Keeps profile data from ProfileApiClient (the user, serving properties and the opportunities
 * list) as JSON lists in ObjectStore's serialized-object table, one row per class simple name plus
 * optional key. The getters lock a mutex from ObjectStore.mutexMap, decode the cached list and its
 * update time, and return the cache when it is non-empty, younger than five minutes and not
 * forced. Otherwise they call the API and replace the row inside a transaction. The update methods
 * call the API, rethrow any error, and overwrite the cached user row with the returned user. clear
 * deletes rows so the next read goes to the network.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.profile.ProfileApiClient
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.network.profile.responses.ProfilePostOpportunityResponse
import church.life.lccommon.network.profile.model.ProfileServingProperties
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class ProfileRepository() : RepositoryBase() {

    /**
     * The user and serving-properties rows are always deleted, using the same null key the getters
     * write them under. The opportunities row, stored under the OPPORTUNITIES key, goes only when
     * includeOpportunities is true.
     */
    override fun clear(includeOpportunities: Boolean) {
        if (includeOpportunities) {
            ObjectStore.database.serializedObjectQueries.delete(ProfileOpportunity::class.simpleName ?: "NO_CLASS", ObjectStoreKey.OPPORTUNITIES.value)
        }
        ObjectStore.database.serializedObjectQueries.delete(ProfileUser::class.simpleName ?: "NO_CLASS", null)
        ObjectStore.database.serializedObjectQueries.delete(ProfileServingProperties::class.simpleName ?: "NO_CLASS", null)
    }

    /**
     * Passes the call straight to the API and leaves every cached row in place.
     */
    suspend fun deleteUser(): ApiResult<String?> {
        return ProfileApiClient().deleteUser()
    }

    /**
     * If the fetch fails (getOrNull is null), the stored row is left as it was and the possibly
     * stale cache is returned, or an empty list if nothing could be decoded.
     */
    suspend fun getOpportunities(forceRefresh: Boolean): List<ProfileOpportunity> = coroutineScope {
        val key : String? = ObjectStoreKey.OPPORTUNITIES.value
        val className = ProfileOpportunity::class.simpleName ?: "NO_CLASS"
        val cacheTimeSeconds = 5 * 60
        // Callers that get the same mutex for this key run the block one at a time. A second
        // caller waits, then usually finds the row the first one just wrote.
        val mutex = ObjectStore.mutexMap.getOrPut(key ?: className, Mutex())

        mutex.withLock {
            val queries = ObjectStore.database.serializedObjectQueries
            // The select mapper gets four columns. This read keeps the third (the JSON) and the
            // read below keeps the fourth (the update time in epoch seconds), so each takes the
            // first matching row.
            val cachedJson = queries.select(className, key) { _, _, json, _ -> json }.executeAsList().firstOrNull()
            val cache = if (cachedJson != null) {
                try {
                    // Stored JSON that cannot be decoded becomes an empty list, and the emptiness
                    // check below then forces a network fetch.
                    ObjectStore.json.decodeFromString(ListSerializer(ProfileOpportunity.serializer()), cachedJson)
                } catch (e: Exception) {
                    listOf()
                }
            } else {
                listOf()
            }
            val cacheUpdated = queries.select(className, key) { _, _, _, updated -> updated }.executeAsList().firstOrNull()
                ?.let { Instant.fromEpochSeconds(it, 0) }
            // Worked example: a row updated 200 seconds ago gives 200 < 300, so the cache is
            // returned. At 300 seconds or more, with forceRefresh set, or with an empty list, the
            // code falls through to the API.
            if (!cache.isNullOrEmpty() && cacheUpdated != null && cacheUpdated.until(Clock.System.now(), DateTimeUnit.SECOND) < cacheTimeSeconds && !forceRefresh) {
                return@coroutineScope cache
            }

            val apiResult = ProfileApiClient().getOpportunities()

            val list = apiResult.getOrNull()
            if (list != null) {
                // Deleting before inserting inside one transaction leaves a single row for this
                // class and key, with a fresh timestamp that restarts the five-minute window.
                queries.transaction {
                    queries.delete(className, key)
                    val serialized = Json.encodeToString(ListSerializer(ProfileOpportunity.serializer()), list)
                    try {
                        queries.insert(className, key, serialized, Clock.System.now().epochSeconds)
                    } catch (e: Exception) {
                        // A failed cache write leaves the fresh result usable
                    }
                }
                return@coroutineScope list
            }

            return@coroutineScope cache
        }
    }

    /**
     * Stores the single object as a one-element list so it uses the same list-shaped row as the
     * other caches. The trailing firstOrNull turns the list back into the object, or null.
     */
    suspend fun getServingProperties(forceRefresh: Boolean): ProfileServingProperties? = coroutineScope {
        val className = ProfileServingProperties::class.simpleName ?: "NO_CLASS"
        val cacheTimeSeconds = 5 * 60
        val mutex = ObjectStore.mutexMap.getOrPut(className, Mutex())

        mutex.withLock {
            val queries = ObjectStore.database.serializedObjectQueries
            val cachedJson = queries.select(className, null) { _, _, json, _ -> json }.executeAsList().firstOrNull()
            val cache = if (cachedJson != null) {
                try {
                    ObjectStore.json.decodeFromString(ListSerializer(ProfileServingProperties.serializer()), cachedJson)
                } catch (e: Exception) {
                    listOf()
                }
            } else {
                listOf()
            }
            val cacheUpdated = queries.select(className, null) { _, _, _, updated -> updated }.executeAsList().firstOrNull()
                ?.let { Instant.fromEpochSeconds(it, 0) }
            // The same five-minute test as for opportunities. A row holding an empty list never
            // passes it, so every call after a failed fetch goes to the network again.
            if (!cache.isNullOrEmpty() && cacheUpdated != null && cacheUpdated.until(
                    Clock.System.now(),
                    DateTimeUnit.SECOND
                ) < cacheTimeSeconds && !forceRefresh
            ) {
                return@coroutineScope cache
            }

            val apiResult = ProfileApiClient().getServingProperties()

            val list = apiResult.getOrNull()

            // A failed fetch becomes an empty list here, which is then written over any earlier
            // cached value, and the method returns null.
            val result = if (list != null) listOf(list) else listOf()

            queries.transaction {
                queries.delete(className, null)
                val serialized = Json.encodeToString(ListSerializer(ProfileServingProperties.serializer()), result)
                try {
                    queries.insert(className, null, serialized, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                    // A failed cache write leaves the fresh result usable
                }
            }
            result
        }
    }.firstOrNull()


    /**
     * Reads the same null-keyed user row that the update methods below rewrite, so a recent update
     * is returned from cache without another fetch.
     */
    suspend fun getUser(forceRefresh: Boolean): ProfileUser? = coroutineScope {
        val className = ProfileUser::class.simpleName ?: "NO_CLASS"
        val cacheTimeSeconds = 5 * 60
        val mutex = ObjectStore.mutexMap.getOrPut(className, Mutex())

        mutex.withLock {
            val queries = ObjectStore.database.serializedObjectQueries
            val cachedJson = queries.select(className, null) { _, _, json, _ -> json }.executeAsList().firstOrNull()
            val cache = if (cachedJson != null) {
                try {
                    ObjectStore.json.decodeFromString(ListSerializer(ProfileUser.serializer()), cachedJson)
                } catch (e: Exception) {
                    listOf()
                }
            } else {
                listOf()
            }
            val cacheUpdated = queries.select(className, null) { _, _, _, updated -> updated }.executeAsList().firstOrNull()
                ?.let { Instant.fromEpochSeconds(it, 0) }
            if (!cache.isNullOrEmpty() && cacheUpdated != null && cacheUpdated.until(
                    Clock.System.now(),
                    DateTimeUnit.SECOND
                ) < cacheTimeSeconds && !forceRefresh
            ) {
                return@coroutineScope cache
            }

            val apiResult = ProfileApiClient().getUser()

            val list = apiResult.getOrNull()

            // As with serving properties, a failed fetch stores an empty list and yields null
            // rather than the older cached user.
            val result = if (list != null) listOf(list) else listOf()

            queries.transaction {
                queries.delete(className, null)
                val serialized = Json.encodeToString(ListSerializer(ProfileUser.serializer()), result)
                try {
                    queries.insert(className, null, serialized, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                    // A failed cache write leaves the fresh result usable
                }
            }

            result
        }
    }.firstOrNull()

    /**
     * Nothing is cached or cleared here, so getOpportunities can return the pre-post list for up
     * to five minutes unless it is forced.
     */
    suspend fun postOpportunityEntry(location: SharedLocation?, opportunity: ProfileOpportunity): ApiResult<ProfilePostOpportunityResponse> {
        return ProfileApiClient().postOpportunityEntry(
            location = location,
            opportunity = opportunity,
        )
    }

    /**
     * An API error is thrown to the caller before the cache is touched. A successful result with
     * no user leaves the cache unchanged and returns null.
     */
    suspend fun setPreferredCampus(campus: String?): ProfileUser? {
        val apiResult = ProfileApiClient().updatePreferredCampus(campus)
        apiResult.errorOrNull()?.let { throw it }
        val updatedUser = apiResult.getOrNull()
        if (updatedUser != null) {
            val userList = listOf(updatedUser)
            val className = ProfileUser::class.simpleName ?: "NO_CLASS"
            val queries = ObjectStore.database.serializedObjectQueries
            // Replacing the row stamps it with the current time, so getUser serves this user from
            // cache for the next five minutes.
            queries.transaction {
                queries.delete(className, null)
                val serialized = Json.encodeToString(ListSerializer(ProfileUser.serializer()), userList)
                try {
                    queries.insert(className, null, serialized, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                    // A failed cache write leaves the fresh result usable
                }
            }
        }
        return updatedUser
    }

    /**
     * The nullable arguments are forwarded unchanged, and the cache is handled the same way as in
     * setPreferredCampus.
     */
    suspend fun setUser(
        firstName: String?,
        lastName: String?,
        email: String?,
        birthDate: String?,
        phoneNumberId: Int?,
        phoneNumber: String?,
    ): ProfileUser? {
        val apiResult = ProfileApiClient().updateUser(
            firstName,
            lastName,
            email,
            birthDate,
            phoneNumberId,
            phoneNumber,
        )
        // The error is thrown before the cache is read or written, so a failed update never
        // changes the stored user.
        apiResult.errorOrNull()?.let { throw it }
        val updatedUser = apiResult.getOrNull()
        if (updatedUser != null) {
            val userList = listOf(updatedUser)
            val className = ProfileUser::class.simpleName ?: "NO_CLASS"
            val queries = ObjectStore.database.serializedObjectQueries
            queries.transaction {
                queries.delete(className, null)
                val serialized = Json.encodeToString(ListSerializer(ProfileUser.serializer()), userList)
                try {
                    queries.insert(className, null, serialized, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                    // A failed cache write leaves the fresh result usable
                }
            }
        }
        return updatedUser
    }

    /**
     * Follows the same pattern: the API error is rethrown, and a returned user replaces the cached
     * user row.
     */
    suspend fun updateAddress(street: String, unit: String, city: String, state: String, postalCode: String, country: String): ProfileUser? {
        val apiResult = ProfileApiClient().updateAddress(
            street,
            unit,
            city,
            state,
            postalCode,
            country,
        )
        apiResult.errorOrNull()?.let { throw it }
        val updatedUser = apiResult.getOrNull()
        if (updatedUser != null) {
            val userList = listOf(updatedUser)
            val className = ProfileUser::class.simpleName ?: "NO_CLASS"
            val queries = ObjectStore.database.serializedObjectQueries
            queries.transaction {
                queries.delete(className, null)
                val serialized = Json.encodeToString(ListSerializer(ProfileUser.serializer()), userList)
                try {
                    queries.insert(className, null, serialized, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                    // A failed cache write leaves the fresh result usable
                }
            }
        }
        return updatedUser
    }

    /**
     * Follows the same pattern: the API error is rethrown, and a returned user replaces the cached
     * user row.
     */
    suspend fun updatePrivacyPolicyAccepted(accepted: Boolean): ProfileUser? {
        val apiResult = ProfileApiClient().updatePrivacyPolicyAccepted(accepted)
        apiResult.errorOrNull()?.let { throw it }
        val updatedUser = apiResult.getOrNull()
        if (updatedUser != null) {
            val userList = listOf(updatedUser)
            val className = ProfileUser::class.simpleName ?: "NO_CLASS"
            val queries = ObjectStore.database.serializedObjectQueries
            queries.transaction {
                queries.delete(className, null)
                val serialized = Json.encodeToString(ListSerializer(ProfileUser.serializer()), userList)
                try {
                    queries.insert(className, null, serialized, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                    // A failed cache write leaves the fresh result usable
                }
            }
        }
        return updatedUser
    }

    /**
     * Reads the cached user without taking the mutex and without checking its age, then patches
     * only the avatar URL on that copy.
     */
    suspend fun uploadAvatar(fileName: String, bytes: ByteArray): ProfileUser? {
        val className = ProfileUser::class.simpleName ?: "NO_CLASS"
        val queries = ObjectStore.database.serializedObjectQueries
        val cachedJson = queries.select(className, null) { _, _, json, _ -> json }.executeAsList().firstOrNull()
        val cache = if (cachedJson != null) {
            try {
                ObjectStore.json.decodeFromString(ListSerializer(ProfileUser.serializer()), cachedJson)
            } catch (e: Exception) {
                listOf()
            }
        } else {
            listOf()
        }
        // With no cached user, or cached JSON that cannot be decoded, this is null. The upload
        // still runs, nothing is written, and the method returns null.
        var user = cache.firstOrNull()

        val apiResult = ProfileApiClient().uploadAvatar(fileName, bytes)
        apiResult.errorOrNull()?.let { throw it }
        // Only avatarUrl is taken from the upload response, and every other field stays as it was
        // in the cached copy.
        apiResult.getOrNull()?.let { avatar ->
            user = user?.copy(_avatarUrl = avatar.avatarUrl)
            val userList = listOf(user)
            // The row is replaced only when there was a cached user to patch, and its timestamp is
            // reset to now.
            if (user != null) queries.transaction {
                queries.delete(className, null)
                // user is a var changed in this lambda, so userList keeps a nullable element type.
                val serialized = Json.encodeToString(ListSerializer(ProfileUser.serializer().nullable), userList)
                try {
                    queries.insert(className, null, serialized, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                    // A failed cache write leaves the fresh result usable
                }
            }
        }
        return user
    }
}
