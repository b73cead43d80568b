/*
 * Checks ObjectStore's cache rules against the Robolectric database: each test seeds rows straight
 * through the serialized-object queries, dated back by a chosen age, then calls cachedList,
 * storeList or fetchList and compares what comes back. setUp sets appContext and then resets the
 * store together with its per-key locks, so every test starts from no rows.
 */
package church.life.lccommon.persistence

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cache rules the repositories rest on: expiry, forced refresh, failed fetches, one row per key.
 */
@RunWith(RobolectricTestRunner::class)
class ObjectStoreCacheTest {
    /**
     * A getter rather than a stored value, so each use reads the database the store holds now and
     * not one captured before setUp's reset.
     */
    private val queries get() = ObjectStore.database.serializedObjectQueries

    @Before
    fun setUp() {
        appContext = ApplicationProvider.getApplicationContext()
        ObjectStore.resetWithLocks()
    }

    /**
     * The row's time is now minus ageSeconds in epoch seconds, stored under the type name
     * "String"; the default data is the JSON array holding "cached".
     */
    private fun seed(key: String, ageSeconds: Long, data: String = "[\"cached\"]") =
        queries.insert("String", key, data, Clock.System.now().epochSeconds - ageSeconds)

    @Test
    fun cacheIsUsedUntilItExpiresOrARefreshIsForced() = runBlocking {
        // With the 300-second limit used below, age 299 still counts as fresh and age 300 already
        // counts as expired, so only the second is refetched.
        seed("fresh", 299)
        seed("stale", 300)

        assertEquals(listOf("cached"), ObjectStore.cachedList<String>("fresh", 300, false) { listOf("fetched") })
        assertEquals(listOf("fetched"), ObjectStore.cachedList<String>("stale", 300, false) { listOf("fetched") })
        // Passing true forces the fetch even though the row is fresh.
        assertEquals(listOf("fetched"), ObjectStore.cachedList<String>("fresh", 300, true) { listOf("fetched") })
    }

    @Test
    fun failedFetchKeepsTheStaleCacheAndAnEmptyCacheIsRefetched() = runBlocking {
        seed("stale", 1000)
        // An empty stored list counts as missing even at age 0, so its fetch runs.
        seed("empty", 0, "[]")

        // A fetch that returns null leaves the 1000-second-old row in place, and its contents are
        // returned.
        assertEquals(listOf("cached"), ObjectStore.cachedList<String>("stale", 300, false) { null })
        assertEquals(listOf("fetched"), ObjectStore.cachedList<String>("empty", 300, false) { listOf("fetched") })
    }

    @Test
    fun theDatabaseFileKeepsItsRowsForTheNextConnection() {
        // The row is written through one createDb connection and read through a second, so it must
        // live in the database file rather than in a connection.
        DatabaseFactory.createDb().serializedObjectQueries.insert("String", "kept", "[\"kept\"]", 0)

        assertEquals(1, DatabaseFactory.createDb().serializedObjectQueries.select("String", "kept").executeAsList().size)
    }

    @Test
    fun storingAListReplacesTheOneStoredUnderItsKey() {
        // Storing twice under one key must leave exactly one row, holding the later list.
        ObjectStore.storeList(listOf("first"), "key")
        ObjectStore.storeList(listOf("second"), "key")

        assertEquals(listOf("second"), ObjectStore.fetchList<String>("key"))
        assertEquals(1, queries.select("String", "key").executeAsList().size)
    }
}
