/*
 * Keeps every argument of one editCardDetailsSectionEntry call so that call can be repeated later
 * with only a Composer and a change-flag value. The constructor stores the values as given, and
 * invoke passes them back in their original order with the two new arguments added at the end.
 */
package church.life.app.giving.ui.modal.payment;

import a2.f_2;

import androidx.compose.runtime.Composer;

import church.life.app.giving.viewmodel.GivingEditPaymentMethodViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EditCardDetailsContent implements Function2 {
    public final String cardholderName;
    public final String cardNumber;
    public final String expiryDate;
    public final String securityCode;
    public final String postalCode;
    public final Function1 onSave;
    public final Function1 onCancel;
    public final f_2 modifier;
    public final GivingEditPaymentMethodViewModel viewModel;
    /**
     * Passed back unchanged on each invoke; this class never reads or alters it.
     */
    public final int flags;

    public EditCardDetailsContent(String cardholderName, String cardNumber, String expiryDate,
            String securityCode, String postalCode, Function1 onSave, Function1 onCancel,
            f_2 modifier, GivingEditPaymentMethodViewModel viewModel, int flags) {
        this.cardholderName = cardholderName;
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.securityCode = securityCode;
        this.postalCode = postalCode;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casts composer to Composer and changed to Integer, so any other argument type throws
        // ClassCastException.
        return EditCardDetailsScreenKt.editCardDetailsSectionEntry(cardholderName, cardNumber, expiryDate, securityCode, postalCode, onSave, onCancel, this.modifier, viewModel, flags, (Composer) composer, (Integer) changed);
    }
}
