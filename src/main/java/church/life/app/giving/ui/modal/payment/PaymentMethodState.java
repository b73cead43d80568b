/*
 * Two named states, DEFAULT and MANAGE, that the payment-method list and screen builders receive;
 * getEntries returns a list built once when the enum loads.
 */
package church.life.app.giving.ui.modal.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentMethodState {
    DEFAULT,
    MANAGE;

    private static final EnumEntries<PaymentMethodState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PaymentMethodState> getEntries() {
        return $ENTRIES;
    }
}
