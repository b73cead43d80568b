/*
 * Names the two actions a background player accepts, and also exposes them as a fixed Kotlin
 * EnumEntries list built once from values().
 */
package church.life.app.media.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackgroundPlayerActions {
    START,
    STOP_IF_NO_BIND;

    private static final EnumEntries<BackgroundPlayerActions> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BackgroundPlayerActions> getEntries() {
        return $ENTRIES;
    }
}
