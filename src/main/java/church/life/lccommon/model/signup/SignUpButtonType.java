/*
 * Lists six button states as plain constants with no attached string, plus getEntries for
 * iterating them in declaration order.
 */
package church.life.lccommon.model.signup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignUpButtonType {
    ADD_MISSING_INFO,
    SELECT_LOCATION,
    SELECT_TEAM,
    SUBMITTING,
    SUBMIT_FOR_USER_OVER_18,
    SUBMIT_FOR_USER_UNDER_18;

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

}
