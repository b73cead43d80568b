/*
 * Lists two effects, CONFETTI and NONE. getEntries returns a list built once from values(), in
 * declaration order.
 */
package church.life.app.notification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Effect {
    CONFETTI,
    NONE;

    private static final EnumEntries<Effect> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Effect> getEntries() {
        return $ENTRIES;
    }
}
