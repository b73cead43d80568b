/*
 * Names the four positions an item card can take: TOP, INNER, BOTTOM and SINGLE. getEntries
 * returns them in that order from a list built once.
 */
package church.life.app.common.menu;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemCardPosition {
    TOP,
    INNER,
    BOTTOM,
    SINGLE;

    private static final EnumEntries<ItemCardPosition> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ItemCardPosition> getEntries() {
        return $ENTRIES;
    }
}
