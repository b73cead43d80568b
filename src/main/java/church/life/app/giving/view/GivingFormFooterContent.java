/*
 * Captures one GivingFormFooterViewComposable call: modifier, giving view model, recurring and
 * validity flags, the amount text, a login switch, six callbacks for submit, fund choice, amount
 * change, login, policies and dismiss, plus three flag words. invoke replays the call with a fresh
 * Composer and change value. The callbacks are stored, not wrapped, so the footer receives the
 * exact objects given here.
 */
package church.life.app.giving.view;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import church.life.app.giving.viewmodel.GivingViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GivingFormFooterContent implements Function2 {
    public final Modifier modifier;
    public final GivingViewModel viewModel;
    public final boolean isRecurring;
    public final boolean isValid;
    /**
     * Forwarded as text; no parsing happens here.
     */
    public final String amountText;
    public final boolean showLogin;
    public final Function0 onSubmit;
    public final Function0 onSelectFund;
    /**
     * The only Function1 callback here; the other five are Function0.
     */
    public final Function1 onAmountChange;
    public final Function0 onLogin;
    public final Function0 onPolicies;
    public final Function0 onDismiss;
    public final int flags1;
    public final int flags2;
    public final int flags3;

    public GivingFormFooterContent(Modifier modifier, GivingViewModel viewModel, boolean isRecurring, boolean isValid, String amountText, boolean showLogin, Function0 onSubmit, Function0 onSelectFund, Function1 onAmountChange, Function0 onLogin, Function0 onPolicies, Function0 onDismiss, int flags1, int flags2, int flags3) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.isRecurring = isRecurring;
        this.isValid = isValid;
        this.amountText = amountText;
        this.showLogin = showLogin;
        this.onSubmit = onSubmit;
        this.onSelectFund = onSelectFund;
        this.onAmountChange = onAmountChange;
        this.onLogin = onLogin;
        this.onPolicies = onPolicies;
        this.onDismiss = onDismiss;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casts composer to Composer and changed to Integer; mismatched types throw
        // ClassCastException.
        return GivingFormFooterViewKt.GivingFormFooterViewComposable(modifier, viewModel, isRecurring, isValid, amountText, showLogin, onSubmit, this.onSelectFund, onAmountChange, onLogin, onPolicies, onDismiss, flags1, flags2, flags3, (Composer) composer, (Integer) changed);
    }
}
