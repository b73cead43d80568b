/*
 * Maps five permission states to display strings read through getValue, with getEntries listing
 * them in declaration order.
 */
package church.life.lccommon.model.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationPermissionStatus {
    ALLOWED("Allowed"),
    DENIED("Denied"),
    /**
     * Its value, "Not Determined", holds a space where the constant name has an underscore.
     */
    NOT_DETERMINED("Not Determined"),
    RESTRICTED("Restricted"),
    UNKNOWN("Unknown");

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    LocationPermissionStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
