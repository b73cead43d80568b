/*
 * Five content keys, each carrying a string that spells its name in title case with spaces, so
 * BACKGROUND_CHECK gives "Background Check". getValue returns that string, and getEntries returns
 * the cached constants.
 */
package church.life.lccommon.model.content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentKey {

    ACHIEVEMENTS("Achievements"),
    BACKGROUND_CHECK("Background Check"),
    CONNECTIONS("Connections"),
    DYNAMIC_TIMELINE("Dynamic Timeline"),
    SCHEDULING("Scheduling");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    ContentKey(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }

}
