// Stand-in for the nuclei media library: the metadata of one media item.
package nuclei.media;

import android.support.v4.media.MediaMetadataCompat;

public class MediaMetadata {
    private final MediaMetadataCompat metadata;

    public MediaMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
    }

    public MediaMetadataCompat getMetadata() {
        return metadata;
    }
}
