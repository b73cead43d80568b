/*
 * Two streak types, each holding a fixed GUID string that getValue returns. titlizedName turns the
 * constant's name into a label.
 */
package church.life.lccommon.model.milestones;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreakTypeGuid {

    ATTENDANCE("13bc91fb-a928-4129-a735-a8bdd8ad16ba"),
    SERVING("34300571-2eb7-445e-9639-af3f5ff11bf7");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    StreakTypeGuid(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * The constant's name with only its first letter in upper case, e.g. "Attendance".
     */
    public final String titlizedName() {
        // Keeps the first character as declared and lowercases the rest under Locale.US, so
        // SERVING gives "Serving" whatever the device locale is.
        return name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.US);
    }
}
