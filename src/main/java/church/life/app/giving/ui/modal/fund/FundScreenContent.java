/*
 * Binds nine constructor values: the list state, the fund list, the selected fund, the
 * onFundSelected, onSearch, onBack and onDismiss fields, and two ints. On invoke, it forwards them
 * in that order to FundScreenKt.showFundScreen, with p1 cast to Composer and p2 cast to Integer,
 * and returns that call's result.
 */
package church.life.app.giving.ui.modal.fund;

public final class FundScreenContent implements kotlin.jvm.functions.Function2 {

    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final java.util.List funds;
    public final church.life.lccommon.network.giving.model.GivingFund selectedFund;
    public final kotlin.jvm.functions.Function0 onFundSelected;
    public final bv.l_2 onSearch;
    public final kotlin.jvm.functions.Function0 onBack;
    public final bv.l_2 onDismiss;
    public final int changed;
    public final int changed1;

    public FundScreenContent(androidx.compose.foundation.lazy.LazyListState listState, java.util.List funds, church.life.lccommon.network.giving.model.GivingFund selectedFund, kotlin.jvm.functions.Function0 onFundSelected, bv.l_2 onSearch, kotlin.jvm.functions.Function0 onBack, bv.l_2 onDismiss, int changed, int changed1) {
        this.listState = listState;
        this.funds = funds;
        this.selectedFund = selectedFund;
        this.onFundSelected = onFundSelected;
        this.onSearch = onSearch;
        this.onBack = onBack;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @java.lang.Override
    public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        // The casts run before showFundScreen is entered, so a wrongly typed p1 or p2 fails with
        // ClassCastException and showFundScreen is never reached.
        return FundScreenKt.showFundScreen(this.listState, this.funds, this.selectedFund, this.onFundSelected, this.onSearch, this.onBack, this.onDismiss, this.changed, this.changed1, (androidx.compose.runtime.Composer) p1, (java.lang.Integer) p2);
    }
}
