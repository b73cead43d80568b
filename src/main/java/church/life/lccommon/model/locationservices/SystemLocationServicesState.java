/*
 * Three location services states: available, unavailable and unknown. getEntries returns them from
 * a list cached in declaration order.
 */
package church.life.lccommon.model.locationservices;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SystemLocationServicesState {
    Available,
    Unavailable,
    Unknown;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
