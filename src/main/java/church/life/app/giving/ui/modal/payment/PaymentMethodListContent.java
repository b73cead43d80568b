/*
 * Captures the inputs of buildPaymentMethodItems as a Function1 so they can be applied to a
 * LazyListScope later. Each invoke adds the payment-method items to whichever scope it receives,
 * using the values fixed at construction.
 */
package church.life.app.giving.ui.modal.payment;

import androidx.compose.foundation.lazy.LazyListScope;

import church.life.lccommon.network.giving.model.GivingPaymentMethod;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentMethodListContent implements Function1 {
    public final List paymentMethods;
    public final boolean showDefault;
    public final GivingPaymentMethod selectedMethod;
    public final Function1 onSelect;
    /**
     * One of the two PaymentMethodState constants, forwarded as is.
     */
    public final PaymentMethodState state;
    public final List options;
    public final Function0 onManage;

    public PaymentMethodListContent(List paymentMethods, boolean showDefault, GivingPaymentMethod selectedMethod, Function1 onSelect, PaymentMethodState state, List options, Function0 onManage) {
        this.paymentMethods = paymentMethods;
        this.showDefault = showDefault;
        this.selectedMethod = selectedMethod;
        this.onSelect = onSelect;
        this.state = state;
        this.options = options;
        this.onManage = onManage;
    }

    @Override
    public Object invoke(Object scope) {
        // The scope argument must be a LazyListScope or the cast throws; the return value is
        // whatever buildPaymentMethodItems returns.
        return PaymentMethodScreenKt.buildPaymentMethodItems(paymentMethods, showDefault, selectedMethod, onSelect, state, options, onManage, (LazyListScope) scope);
    }
}
