/*
 * Wraps a Cast MediaQueue so that callers can suspend until a queue item is loaded. The wrapper
 * registers itself as the queue's callback when it is built. Update notifications are sent index
 * by index through a channel on a main-thread scope, and getItemAtIndex consumes them while it
 * waits. Other notifications are ignored, and close or release unregisters the callback and stops
 * both sides.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.base.internal.util.ScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class DefaultMediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: ScopeProvider,
) : MediaQueue.Callback(), MediaQueueLoader {

    private val scope: CoroutineScope = scopeProvider.createMainScope("MediaQueueWrapper")

    /**
     * The channel has no capacity, so each send suspends until a waiting getItemAtIndex receives
     * it. Updates that arrive while nothing is waiting stay suspended in their launched
     * coroutines.
     */
    private val updateChannel = Channel<Int>()

    init {
        mediaQueue.registerCallback(this)
    }

    override fun close() {
        release()
    }

    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) = Unit
    override fun itemsRemovedAtIndexes(indexes: IntArray) = Unit
    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        scope.launch {
            indexes.forEach { index ->
                updateChannel.send(index)
            }
        }
    }
    override fun itemsReloaded() = Unit
    override fun mediaQueueChanged() = Unit
    override fun mediaQueueWillChange() = Unit

    override val itemCount: Int
        get() = mediaQueue.itemCount

    override suspend fun getItemAtIndex(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.main) {
        mediaQueue.getItemAtIndex(index) ?: run {
            // The item is not loaded yet. If it is within the item count, wait until it is reported as updated.
            if (index < 0 || index >= mediaQueue.itemCount) return@withContext null
            var pendingIndex: Int? = null
            // Indexes other than the wanted one are consumed and discarded. For example, when
            // waiting for index 3 while updates 1 and then 3 arrive, 1 is dropped after a yield, 3
            // sets pendingIndex and ends the loop, and the item is read again.
            do {
                val updatedIndex = updateChannel.receive()
                if (updatedIndex == index) {
                    pendingIndex = index
                } else {
                    yield()
                }
            } while (updatedIndex != pendingIndex)
            mediaQueue.getItemAtIndex(index)
        }
    }

    fun release() {
        mediaQueue.unregisterCallback(this)
        // Closing the channel makes a suspended receive throw, and cancelling the scope stops
        // coroutines still blocked on send.
        updateChannel.close()
        scope.cancel()
    }
}
