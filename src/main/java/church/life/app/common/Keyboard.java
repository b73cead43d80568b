package church.life.app.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Represents the state of the software keyboard: either opened or closed.
 */
public enum Keyboard {
    Opened,
    Closed;

    private static final EnumEntries<Keyboard> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same list every call; it is built once from values().
     */
    public static EnumEntries<Keyboard> getEntries() {
        return $ENTRIES;
    }
}
