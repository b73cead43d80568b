/*
 * Defines the external payment method constants, each paired with a lowercase string starting with
 * external_ that getValue returns. getEntries returns a Kotlin EnumEntries list built once from
 * values(), in declaration order.
 */
package church.life.app.giving.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExternalPaymentMethodType {
    EXTERNAL_PAYPAL("external_paypal"),
    EXTERNAL_VENMO("external_venmo");

    private final String value;

    private static final EnumEntries<ExternalPaymentMethodType> entries = EnumEntriesKt.enumEntries(values());
    ExternalPaymentMethodType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<ExternalPaymentMethodType> getEntries() {
        return entries;
    }
}
