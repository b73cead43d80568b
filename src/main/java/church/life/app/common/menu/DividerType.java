/*
 * Lists two divider styles, DEFAULT and WITH_PADDING. getEntries returns a list built once from
 * values(), in declaration order.
 */
package church.life.app.common.menu;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DividerType {
    DEFAULT,
    WITH_PADDING;

    private static final EnumEntries<DividerType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DividerType> getEntries() {
        return $ENTRIES;
    }
}
