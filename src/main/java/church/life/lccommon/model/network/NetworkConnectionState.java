/*
 * Three network connection states: available, unavailable and unknown. getEntries returns them
 * from a cached list.
 */
package church.life.lccommon.model.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkConnectionState {
    Available,
    Unavailable,
    Unknown;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
