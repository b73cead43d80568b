/*
 * Four tokenization methods, each paired with a lower-case string that getValue returns, such as
 * "google_pay" for GOOGLEPAY. getEntries returns the constants from a list built once in
 * declaration order.
 */
package church.life.lccommon.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TokenizationMethod {
    APPLEPAY("apple_pay"),
    GOOGLEPAY("google_pay"),
    PAYPAL("paypal"),
    VENMO("venmo");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TokenizationMethod(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
