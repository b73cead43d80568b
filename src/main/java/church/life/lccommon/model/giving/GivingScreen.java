package church.life.lccommon.model.giving;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declared in the order FORM, SCHEDULE, PROCESSING, RESULT, and ordinal() and getEntries() follow it.
 */
public enum GivingScreen {
    FORM,
    SCHEDULE,
    PROCESSING,
    RESULT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
