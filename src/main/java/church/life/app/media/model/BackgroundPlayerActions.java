package church.life.app.media.model;

import kotlin.enums.EnumEntriesKt;

public enum BackgroundPlayerActions {
    START,
    STOP_IF_NO_BIND;

    /**
     * Built once from values() and returned by getEntries() on every call.
     */
    private static final su.a_2 $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static su.a_2 getEntries() {
        return $ENTRIES;
    }
}
