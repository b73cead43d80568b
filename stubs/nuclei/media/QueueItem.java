// Stand-in for the nuclei media library: one entry of a play queue.
package nuclei.media;

import android.support.v4.media.session.MediaSessionCompat;

public class QueueItem {
    private final MediaSessionCompat.QueueItem item;

    public QueueItem(MediaSessionCompat.QueueItem item) {
        this.item = item;
    }

    public MediaSessionCompat.QueueItem getItem() {
        return item;
    }
}
