/*
 * Two constants, NATIVE and WEB, with no attached string; getEntries lists them in that order.
 */
package church.life.lccommon.model.signup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The type of sign up.
 */
public enum SignUpType {
    NATIVE,
    WEB;

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

}
