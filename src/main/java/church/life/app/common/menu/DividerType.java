package church.life.app.common.menu;

import kotlin.enums.a_2;

/**
 * Declaration order sets the ordinals and the order of getEntries.
 */
public enum DividerType {
    DEFAULT,
    WITH_PADDING;

    private static final su.a_2 $ENTRIES = a_2.a(values());

    public static su.a_2 getEntries() {
        return $ENTRIES;
    }
}
