/*
 * Three authentication states: profile available, profile unavailable and logged out. getEntries
 * returns them from a list cached in declaration order.
 */
package church.life.lccommon.model.account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthState {
    PROFILE_AVAILABLE,
    PROFILE_UNAVAILABLE,
    LOGGED_OUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
