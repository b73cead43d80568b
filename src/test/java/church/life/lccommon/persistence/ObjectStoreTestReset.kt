package church.life.lccommon.persistence

import church.life.lccommon.utils.ThreadSafeHashMap

/**
 * ObjectStore.reset() for a test that starts afresh, which also drops the per-key cache locks: the
 * host clears the main looper between tests, so a load cut off at an earlier test's end never
 * resumes and keeps its lock for good.
 */
fun ObjectStore.resetWithLocks() {
    reset()
    dropLocks()
}

/** Frees every per-key cache lock, held or not. */
fun ObjectStore.dropLocks() =
    (ThreadSafeHashMap::class.java.getDeclaredField("map").apply { isAccessible = true }.get(mutexMap) as MutableMap<*, *>).clear()
