/*
 * Declares what a media queue reports to its observer: whole-queue changes, clears, completion,
 * refresh, reset and status changes, errors, fetched items, item-level changes, removals, reorders
 * and updates given as int ID arrays, and the start of a preload.
 */
package cast.session2;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

public interface MediaQueueCallbacks {
    void onQueueChanged(List queue, List itemIds, int startIndex);

    void onQueueCleared();

    void onQueueCompleted();

    void onQueueErrorReceived(MediaError error);

    void onQueueItems(MediaQueueItem[] items);

    void onQueueRefreshed();

    void onQueueReset();

    void onQueueStatusChanged();

    void onItemsChanged(int[] itemIDs);

    void onItemsRemoved(int[] itemIDs);

    void onItemsReordered(int[] itemIDs);

    void onItemsUpdated(int[] itemIDs, int position);

    void onPreloadStarted();

}
