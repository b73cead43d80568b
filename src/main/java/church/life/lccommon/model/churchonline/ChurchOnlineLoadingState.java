/*
 * Four loading states (not loading, loading, success, error). getEntries returns them from a list
 * cached once in declaration order.
 */
package church.life.lccommon.model.churchonline;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChurchOnlineLoadingState {
    NOT_LOADING,
    LOADING,
    SUCCESS,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
