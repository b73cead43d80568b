/*
 * Pairs each of fourteen UI component constants with a Title Case string read through getValue;
 * getEntries yields them in declaration order.
 */
package church.life.lccommon.model.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Available components.
 */
public enum TrackingComponent {
    ACCORDION("Accordion"),
    BUTTON("Button"),
    CAROUSEL("Carousel"),
    CONTENT_CARD("Content Card"),
    DATE_PICKER("Date Picker"),
    DIALOG("Dialog"),
    KEYBOARD("Keyboard"),
    LINK("Link"),
    NEXT_STEPS_ITEM("Next Steps Item"),
    SWITCH("Switch"),
    TAB("Tab"),
    TEXT_FIELD("Text Field"),
    /**
     * Placed out of alphabetical order, so getEntries and ordinal() stop following the alphabet
     * here; inserting a constant shifts the ordinals of all later ones.
     */
    FAKE_DOOR_TEST("Fake Door Test"),
    TOGGLE("Toggle");

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TrackingComponent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
