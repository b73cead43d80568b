/*
 * Five download statuses with two groupings: pending and running count as active, while successful
 * and deleted count as ready to update. Failed belongs to neither group.
 */
package church.life.lccommon.model.downloads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadStatus {
    STATUS_PENDING,
    STATUS_RUNNING,
    STATUS_SUCCESSFUL,
    STATUS_FAILED,
    STATUS_DELETED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean isDownloadActive() {
        return this == STATUS_PENDING || this == STATUS_RUNNING;
    }

    public final boolean isReadyToUpdate() {
        return this == STATUS_DELETED || this == STATUS_SUCCESSFUL;
    }
}
