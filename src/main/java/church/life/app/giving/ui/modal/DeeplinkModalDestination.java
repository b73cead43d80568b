/*
 * Names seven modal destinations, each bound to a lowercase snake_case string that getValue
 * returns; for example, GIVING_HISTORY maps to giving_history. getEntries returns a Kotlin
 * EnumEntries list created once from values(), in declaration order.
 */
package church.life.app.giving.ui.modal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeeplinkModalDestination {
    GIVING_HISTORY("giving_history"),
    MANAGE_PAYMENT_METHODS("manage_payment_methods"),
    EDIT_PAYMENT_METHOD("edit_payment_method"),
    MANAGE_GIVING("manage_giving"),
    GIVING_STATEMENT_DOWNLOAD("giving_statement_download"),
    GIVING_FORM_PAYMENT_METHOD_LIST("giving_form_payment_method_list"),
    GIVING_FORM_ADD_PAYMENT_METHOD("giving_form_add_payment_method");

    /**
     * Set once per constant in the constructor; no two constants declared here share a string.
     */
    private final java.lang.String value;

    private static final EnumEntries<church.life.app.giving.ui.modal.DeeplinkModalDestination> entries = EnumEntriesKt.enumEntries(values());
    DeeplinkModalDestination(java.lang.String value) {
        this.value = value;
    }

    public final java.lang.String getValue() {
        return this.value;
    }

    public static EnumEntries<church.life.app.giving.ui.modal.DeeplinkModalDestination> getEntries() {
        return entries;
    }
}
