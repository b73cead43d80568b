/*
 * Defines three constants, DEFAULT, VALID and INVALID, in that declaration order. getEntries
 * returns a Kotlin EnumEntries list built once from values() when the class initializes.
 */
package church.life.app.giving.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValidTextFieldState {
    DEFAULT,
    VALID,
    INVALID;

    private static final EnumEntries<church.life.app.giving.model.ValidTextFieldState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<church.life.app.giving.model.ValidTextFieldState> getEntries() {
        return entries;
    }
}
