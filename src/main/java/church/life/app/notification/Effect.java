package church.life.app.notification;

import kotlin.enums.a_2;

public enum Effect {
    CONFETTI,
    NONE;

    /**
     * Built once from values(); getEntries returns this same object on every call.
     */
    private static final su.a_2 $ENTRIES = a_2.a(values());

    public static su.a_2 getEntries() {
        return $ENTRIES;
    }
}
