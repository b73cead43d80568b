/*
 * Guards a private map with one coroutine Mutex, so each call reads or changes it under the lock.
 * Every method suspends while waiting, and separate calls such as containsKey then put are not
 * atomic together.
 */
package church.life.lccommon.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ThreadSafeHashMap<K, V> {
    private val map: MutableMap<K, V> = mutableMapOf()
    private val mutex: Mutex = Mutex()

    suspend fun containsKey(key: K): Boolean {
        return mutex.withLock {
            map.containsKey(key)
        }
    }

    suspend fun get(key: K): V? {
        return mutex.withLock {
            map[key]
        }
    }

    /**
     * The check and the insert happen under one lock; value is built by the caller even when it
     * goes unused.
     */
    suspend fun getOrPut(key: K, value: V): V {
        return mutex.withLock {
            map.getOrPut(key) { value }
        }
    }

    suspend fun put(key: K, value: V) {
        mutex.withLock {
            map[key] = value
        }
    }

    suspend fun remove(key: K): V? {
        return mutex.withLock {
            map.remove(key)
        }
    }

    suspend fun size(): Int {
        return mutex.withLock {
            map.size
        }
    }
}
