// Stand-in for the nuclei media library: a titled play queue with a current position.
package nuclei.media;

import android.os.Bundle;

import java.util.List;

public class Queue {
    public final MediaId id;
    public final String title;
    public final List<QueueItem> items;
    public final String subtitle;
    public final Bundle extras;
    private int current;

    public Queue(MediaId id, String title, List<QueueItem> items, String subtitle, Bundle extras) {
        this.id = id;
        this.title = title;
        this.items = items;
        this.subtitle = subtitle;
        this.extras = extras;
    }

    /** Makes the item with this queue id the current one; an unknown id changes nothing. */
    public void moveToId(long queueId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItem().getQueueId() == queueId) {
                current = i;
                return;
            }
        }
    }

    public QueueItem getCurrentItem() {
        return items.isEmpty() ? null : items.get(current);
    }
}
