/*
 * Maps twelve action constants to Title Case strings, with a space wherever the constant name has
 * an underscore, and exposes them through getValue and getEntries.
 */
package church.life.lccommon.model.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingAction {
    CHANGED("Changed"),
    COLLAPSED("Collapsed"),
    DISMISSED("Dismissed"),
    EDITING_STARTED("Editing Started"),
    EDITING_FINISHED("Editing Finished"),
    EXPANDED("Expanded"),
    OPENED("Opened"),
    PRESENTED("Presented"),
    SCROLLED("Scrolled"),
    TAPPED("Tapped"),
    TURNED_OFF("Turned Off"),
    TURNED_ON("Turned On");

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Built after all constants exist, since enum constants are initialized first, so values()
     * returns all twelve.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TrackingAction(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
