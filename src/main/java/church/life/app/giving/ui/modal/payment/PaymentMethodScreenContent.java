/*
 * Holds the full argument set of one renderPaymentMethodScreen call: list scroll state, both
 * method lists, the selected method, four callbacks, a mode, a processing flag, an error, a dialog
 * flag and three flag words. invoke replays that call with a fresh Composer and change value, so
 * every replay renders from the same captured inputs. The fields are final, so a changed input
 * needs a new instance.
 */
package church.life.app.giving.ui.modal.payment;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import church.life.lccommon.network.common.ApiError;
import church.life.lccommon.network.giving.model.GivingPaymentMethod;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentMethodScreenContent implements Function2 {
    public final LazyListState listState;
    public final List paymentMethods;
    public final List savedMethods;
    public final GivingPaymentMethod selectedMethod;
    public final Function0 onBack;
    public final Function1 onSelect;
    public final Function0 onAdd;
    public final Function0 onDismiss;
    public final PaymentMethodState state;
    public final boolean isProcessing;
    /**
     * Forwarded as given, null included; this class makes no check on it.
     */
    public final ApiError error;
    public final boolean showDialog;
    public final int flags1;
    public final int flags2;
    public final int flags3;

    public PaymentMethodScreenContent(LazyListState listState, List paymentMethods, List savedMethods, GivingPaymentMethod selectedMethod, Function0 onBack, Function1 onSelect, Function0 onAdd, Function0 onDismiss, PaymentMethodState state, boolean isProcessing, ApiError error, boolean showDialog, int flags1, int flags2, int flags3) {
        this.listState = listState;
        this.paymentMethods = paymentMethods;
        this.savedMethods = savedMethods;
        this.selectedMethod = selectedMethod;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onAdd = onAdd;
        this.onDismiss = onDismiss;
        this.state = state;
        this.isProcessing = isProcessing;
        this.error = error;
        this.showDialog = showDialog;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // composer must be a Composer and changed an Integer, or the casts throw
        // ClassCastException before rendering starts.
        return PaymentMethodScreenKt.renderPaymentMethodScreen(listState, paymentMethods, savedMethods, selectedMethod, onBack, onSelect, onAdd, this.onDismiss, state, isProcessing, error, showDialog, flags1, flags2, flags3, (Composer) composer, (Integer) changed);
    }
}
