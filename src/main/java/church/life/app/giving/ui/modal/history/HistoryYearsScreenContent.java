/*
 * Stores nine values: years, a selected year, the onYearSelected, onBack, onRetry and onItemClick
 * fields, a list state and two ints. On invoke, it forwards them to
 * HistoryYearsScreenKt.renderHistoryYearsScreen with p1 cast to Composer and p2 cast to Integer,
 * and returns that call's result.
 */
package church.life.app.giving.ui.modal.history;

public final class HistoryYearsScreenContent implements kotlin.jvm.functions.Function2 {

    public final java.util.List years;
    /**
     * This is a boxed Integer, so null can be stored and forwarded; the int selectedYear of
     * HistoryScreenContent cannot hold null.
     */
    public final java.lang.Integer selectedYear;
    public final kotlin.jvm.functions.Function0 onYearSelected;
    public final bv.l_2 onBack;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final bv.l_2 onItemClick;
    public final int changed;
    public final int changed1;

    public HistoryYearsScreenContent(java.util.List years, java.lang.Integer selectedYear, kotlin.jvm.functions.Function0 onYearSelected, bv.l_2 onBack, kotlin.jvm.functions.Function0 onRetry, androidx.compose.foundation.lazy.LazyListState listState, bv.l_2 onItemClick, int changed, int changed1) {
        this.years = years;
        this.selectedYear = selectedYear;
        this.onYearSelected = onYearSelected;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.listState = listState;
        this.onItemClick = onItemClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @java.lang.Override
    public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        // Arguments follow the constructor's parameter order, with the two cast values appended
        // last.
        return HistoryYearsScreenKt.renderHistoryYearsScreen(this.years, this.selectedYear, this.onYearSelected, this.onBack, this.onRetry, this.listState, this.onItemClick, this.changed, this.changed1, (androidx.compose.runtime.Composer) p1, (java.lang.Integer) p2);
    }
}
