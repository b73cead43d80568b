/*
 * Six content card types, LOADING among them. getEntries returns all six from a list built once in
 * declaration order.
 */
package church.life.lccommon.model.content;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentCardType {
    BANNER,
    FEATURED,
    HORIZONTAL_MEDIUM,
    HORIZONTAL_SMALL,
    MESSAGE,
    LOADING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
