// Stand-in for the Bitmovin Player SDK's v2 offline file helper
// (com.bitmovin.player.offline.OfflineSourceItemFiles), which no registry serves: where an offline
// source item keeps its downloaded content (the cache directory) and its download state.
package com.bitmovin.player.offline;

import java.io.File;

public class OfflineSourceItemFiles {
    public static File getCacheDirectory(OfflineSourceItem item) {
        return item.getTargetFile();
    }

    public static File getStateFile(OfflineSourceItem item) {
        return item.getDownloadFile();
    }
}
