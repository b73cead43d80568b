/*
 * Three refresh policy constants: ReloadIgnoringCache, ReturnCacheElseLoad and ReturnCache.
 * getEntries returns them from a list cached in declaration order.
 */
package church.life.lccommon.model.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RefreshPolicy {
    ReloadIgnoringCache,
    ReturnCacheElseLoad,
    ReturnCache;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
